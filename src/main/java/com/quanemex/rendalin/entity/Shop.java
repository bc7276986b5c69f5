/*
 * Groups cart lines under one supplier as plain Serializable state. The setter stores the given
 * list reference and the getter returns that same list, so changes made through either side are
 * shared.
 */
package com.quanemex.rendalin.entity;

import com.quanemex.rendalin.entity.NewCart;
import java.io.Serializable;
import java.util.List;

/**
 * A supplier's group of cart lines.
 */
public class Shop implements Serializable {

    private String supplierId;
    private String supplierName;
    /**
     * An int like NewCart.checked, but this class never derives it from its products' flags, so
     * the two can disagree unless the caller updates both.
     */
    private int supplierChecked;
    private List<NewCart> products;

    public String getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public int getSupplierChecked() {
        return supplierChecked;
    }

    public void setSupplierChecked(int supplierChecked) {
        this.supplierChecked = supplierChecked;
    }

    public List<NewCart> getProducts() {
        return products;
    }

    public void setProducts(List<NewCart> products) {
        this.products = products;
    }
}

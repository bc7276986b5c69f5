/*
 * Holds one cart line as plain Serializable state, with a getter and setter for each field.
 * Nothing is derived, validated or kept in sync, so each getter returns exactly what was last set.
 * String fields stay null until set, and the numeric fields, checked included, start at 0.
 */
package com.quanemex.rendalin.entity;

import java.io.Serializable;

/**
 * A cart line: one SKU of a product with its quantity and whether it is checked for settlement.
 */
public class NewCart implements Serializable {

    private String cartId;
    /**
     * An int here, while Picture and Size carry skuId as a String, so matching a cart line against
     * those types needs their text parsed first.
     */
    private int skuId;
    private int productId;
    private int num;
    /**
     * price and dealPrice are kept as text, so any sum or comparison has to parse them first, and
     * this class does no parsing.
     */
    private String price;
    private String dealPrice;
    private String color;
    private String size;
    private String name;
    /**
     * The only double here, while NewDingdan keeps its postage as a String.
     */
    private double postage;
    private String h5Url;
    private String mainImgUrl;
    /**
     * An int with no restriction in this class; any value the caller sets is kept as is.
     */
    private int checked;
    private String productCode;
    private String on_sale_status;

    public String getCartId() {
        return cartId;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDealPrice() {
        return dealPrice;
    }

    public void setDealPrice(String dealPrice) {
        this.dealPrice = dealPrice;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPostage() {
        return postage;
    }

    public void setPostage(double postage) {
        this.postage = postage;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public String getMainImgUrl() {
        return mainImgUrl;
    }

    public void setMainImgUrl(String mainImgUrl) {
        this.mainImgUrl = mainImgUrl;
    }

    public int getChecked() {
        return checked;
    }

    public void setChecked(int checked) {
        this.checked = checked;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getOn_sale_status() {
        return on_sale_status;
    }

    public void setOn_sale_status(String on_sale_status) {
        this.on_sale_status = on_sale_status;
    }
}

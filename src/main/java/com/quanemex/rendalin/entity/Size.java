/*
 * Pairs a size label with its SKU id, both as Strings, with no logic; NewCart keeps skuId as an
 * int instead.
 */
package com.quanemex.rendalin.entity;

import java.io.Serializable;

/**
 * One size of a goods item and the SKU it stands for.
 */
public class Size implements Serializable {

    private String size;
    private String skuId;

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }
}

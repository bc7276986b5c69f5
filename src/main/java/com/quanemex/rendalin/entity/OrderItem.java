/*
 * Carries one order line as plain mutable fields, each with a getter and setter and no other
 * logic. It implements Serializable, and every field is a String or an int, so each value goes
 * through Java serialization as it is. Prices stay as strings and nothing here parses or checks
 * them, so their format is whatever the caller stored.
 */
package com.quanemex.rendalin.entity;

import java.io.Serializable;

public class OrderItem implements Serializable {

    /**
     * An int, so it reads as 0, not null, when never set, unlike the String ids that follow.
     */
    private int skuId;

    private String cardId;

    /**
     * 颜色
     */
    private String color;

    /**
     * 成交价
     */
    private String dealPrice;

    /**
     * h5下单购物链接
     */
    private String h5Url;

    /**
     * 主图
     */
    private String mainImgUrl;

    /**
     * 产品名称
     */
    private String name;

    /**
     * 购买数量
     */
    private int num;

    /**
     * 商品价格
     */
    private String price;

    /**
     * 产品编码
     */
    private String productCode;

    /**
     * 商品ID
     */
    private String productId;

    /**
     * 退款id
     */
    private String refundId;

    /**
     * 售后状态
     */
    private int refundState;

    /**
     * 售后状态名称
     */
    private String refundStateName;

    /**
     * 尺码名称
     */
    private String size;

    public String getCardId() {
        return cardId;
    }

    public String getColor() {
        return color;
    }

    public String getDealPrice() {
        return dealPrice;
    }

    public String getH5Url() {
        return h5Url;
    }

    public String getMainImgUrl() {
        return mainImgUrl;
    }

    public String getName() {
        return name;
    }

    /**
     * setNum stores any int, so a zero or negative count comes back from here unchanged.
     */
    public int getNum() {
        return num;
    }

    public String getPrice() {
        return price;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getProductId() {
        return productId;
    }

    public String getRefundId() {
        return refundId;
    }

    /**
     * Kept apart from refundStateName, so setting one leaves the other as it was and callers must
     * set both to keep them in step. It reads 0 when unset, a value that none of RefundState's
     * codes 1 to 10 uses.
     */
    public int getRefundState() {
        return refundState;
    }

    public String getRefundStateName() {
        return refundStateName;
    }

    public String getSize() {
        return size;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setColor(String color) {
        this.color = color;
    }

    /**
     * Returns the string as stored. dealPrice and price are independent fields, so nothing derives
     * one from the other.
     */
    public void setDealPrice(String dealPrice) {
        this.dealPrice = dealPrice;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public void setMainImgUrl(String mainImgUrl) {
        this.mainImgUrl = mainImgUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * refundId is a String here, while RefundDetail keeps its refundId as a long, so moving the
     * value between them needs a conversion.
     */
    public void setRefundId(String refundId) {
        this.refundId = refundId;
    }

    public void setRefundState(int refundState) {
        this.refundState = refundState;
    }

    public void setRefundStateName(String refundStateName) {
        this.refundStateName = refundStateName;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }


}

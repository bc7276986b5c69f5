/*
 * Carries one after-sale refund record: times as strings, a long refund id, a list of images, and
 * the reason and type as int codes next to a reason name. It implements Serializable and has
 * nothing beyond plain accessors.
 */
package com.quanemex.rendalin.entity;

import java.io.Serializable;
import java.util.List;

public class RefundDetail implements Serializable {

    private String createTime;

    private String h5Url;

    private String modifyTime;

    private String orderId;

    /**
     * A long here, while OrderItem keeps its refundId as a String.
     */
    private long refundId;

    /**
     * 售后图片
     */
    private List<Image> refundImg;

    /**
     * 退款详情
     */
    private String refundInfo;

    /**
     * 售后退款金额
     */
    private String refundPrice;

    /**
     * 售后原因
     */
    private int refundReason;

    /**
     * Stored apart from refundReason, so setting the code never fills in this name and both must
     * be set together.
     */
    private String refundReasonName;

    /**
     * 售后类型
     */
    private int refundType;

    public String getCreateTime() {
        return createTime;
    }

    public String getH5Url() {
        return h5Url;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public long getRefundId() {
        return refundId;
    }

    /**
     * Returns the field's own list reference, so changes made to the returned list show up in this
     * object. It returns null when the list was never set.
     */
    public List<Image> getRefundImg() {
        return refundImg;
    }

    public String getRefundInfo() {
        return refundInfo;
    }

    public String getRefundPrice() {
        return refundPrice;
    }

    public int getRefundReason() {
        return refundReason;
    }

    public String getRefundReasonName() {
        return refundReasonName;
    }

    /**
     * Returns whatever int was set, or 0 if none was. Nothing here limits it to RefundType's 1 or
     * 2.
     */
    public int getRefundType() {
        return refundType;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setRefundId(long refundId) {
        this.refundId = refundId;
    }

    public void setRefundImg(List<Image> refundImg) {
        this.refundImg = refundImg;
    }

    public void setRefundInfo(String refundInfo) {
        this.refundInfo = refundInfo;
    }

    public void setRefundPrice(String refundPrice) {
        this.refundPrice = refundPrice;
    }

    public void setRefundReason(int refundReason) {
        this.refundReason = refundReason;
    }

    public void setRefundReasonName(String refundReasonName) {
        this.refundReasonName = refundReasonName;
    }

    public void setRefundType(int refundType) {
        this.refundType = refundType;
    }

}

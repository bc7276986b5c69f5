/*
 * Integer order status codes, each an implicitly public static final field. The value 9 is not
 * used, and 71 to 73 sit apart from the 0 to 10 run.
 */
package com.quanemex.rendalin.entity;

/**
 * 订单状态
 */
public interface OrderState {

    /**
     * 待定
     */
    int OrderPre = 0;

    /**
     * 待付款
     */
    int OrderToPay = 1;

    /**
     * 待发货
     */
    int OrderToDeliver = 2;

    /**
     * 待收货
     */
    int OrderToReceipt = 3;

    /**
     * 已完成
     */
    int OrderComplete = 4;

    /**
     * 已取消
     */
    int OrderCanceled = 5;

    /**
     * 已删除
     */
    int OrderDeleted = 6;

    /**
     * 退款/取消退款
     */
    int OrderToRefund = 7;

    /**
     * 支付出错
     */
    int OrderPayError = 8;

    /**
     * 已收货
     */
    int OrderReceived = 10;
    
    /**
     * The only code here with no note. Like 72 and 73 it lies in the seventies, next to
     * OrderToRefund's 7.
     */
    int OrderToAudit = 71;

    /**
     * 退款完成
     */
    int OrderRefundSuccess = 72;

    /**
     * 退款关闭
     */
    int OrderRefundClose = 73;
}

/*
 * Int codes 1 to 10 for the steps of a refund. No code uses 0, so an unset int field such as
 * OrderItem's refundState matches no step.
 */
package com.quanemex.rendalin.entity;

public interface RefundState {

    /**
     * 待审核
     */
    int audit = 1;

    /**
     * 审核成功
     */
    int auditSuccess = 2;

    /**
     *  审核失败
     */
    int auditFail = 3;

    /**
     *  待退货
     */
    int returningGoods = 4;

    /**
     * 填写物流成功
     */
    int returnSuccess = 5;

    /**
     * 待退款
     */
    int refundAgreed = 6;

    /**
     * 退款失败
     */
    int refund_refused = 7;

    /**
     * 退货退款中
     */
    int refunding = 8;

    /**
     * 退款成功
     */
    int refundSuccess = 9;

    /**
     * 拒绝退货退款
     */
    int refundFail = 10;
}

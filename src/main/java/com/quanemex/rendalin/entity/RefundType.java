/*
 * Two int codes: 1 refunds money only, and 2 returns the goods with a refund.
 */
package com.quanemex.rendalin.entity;

public interface RefundType {

    /**
     * 退款
     */
    int RefundMoney = 1;

    /**
     * 退货退款
     */
    int RefundGoods = 2;
}

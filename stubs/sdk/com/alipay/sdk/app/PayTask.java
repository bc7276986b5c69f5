/*
 * Stand-in for the Alipay SDK (a payment service, not rebuilt here). It takes no payment: every
 * pay answers that the payment was not made (status 6001), unless a test has called answerPaid.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static volatile boolean paid;

    /** For tests only: makes later pays answer as paid (true) or unpaid (false). */
    public static void answerPaid(boolean answer) {
        paid = answer;
    }

    /**
     * Ignores the activity, over which Alipay's own PayTask shows its payment screen.
     */
    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo) {
        return paid ? "resultStatus={9000};result={" + orderInfo + "};memo={}"
                : "resultStatus={6001};result={};memo={the payment was not made}";
    }
}

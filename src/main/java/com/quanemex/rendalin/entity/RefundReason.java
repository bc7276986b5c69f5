/*
 * Pairs an after-sale reason id with its display name.
 */
package com.quanemex.rendalin.entity;

public class RefundReason {

    /**
     * 售后原因ID
     */
    private long reasonId;

    /**
     * 售后原因名称
     */
    private String reasonName;

    public long getReasonId() {
        return reasonId;
    }

    public String getReasonName() {
        return reasonName;
    }

    public void setReasonId(long reasonId) {
        this.reasonId = reasonId;
    }

    public void setReasonName(String reasonName) {
        this.reasonName = reasonName;
    }

    /**
     * Returns reasonName itself, so shown as text a reason gives only its name, and null if no
     * name was set.
     */
    @Override
    public String toString() {
        return reasonName;
    }
}

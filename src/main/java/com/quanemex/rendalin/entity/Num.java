/*
 * Holds five int counters, one for each order state named by its field. Each counter is 0 until
 * set. Setters accept any int, including negatives, without checking.
 */
package com.quanemex.rendalin.entity;

public class Num {
	
	private int fortheGoodsCon;
	
	private int noPaymentCon;
	
	private int receiveCon;
	
	private int refundCon;
	
	private int sendGoodsCon;

	public int getFortheGoodsCon() {
		return fortheGoodsCon;
	}

	public int getNoPaymentCon() {
		return noPaymentCon;
	}

	public int getReceiveCon() {
		return receiveCon;
	}

	public int getRefundCon() {
		return refundCon;
	}

	public int getSendGoodsCon() {
		return sendGoodsCon;
	}

	public void setFortheGoodsCon(int fortheGoodsCon) {
		this.fortheGoodsCon = fortheGoodsCon;
	}

	public void setNoPaymentCon(int noPaymentCon) {
		this.noPaymentCon = noPaymentCon;
	}

	public void setReceiveCon(int receiveCon) {
		this.receiveCon = receiveCon;
	}

	public void setRefundCon(int refundCon) {
		this.refundCon = refundCon;
	}

	public void setSendGoodsCon(int sendGoodsCon) {
		this.sendGoodsCon = sendGoodsCon;
	}

}

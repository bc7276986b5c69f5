/*
 * Serializable summary of a new order, holding its address, order ids and three price totals. The
 * totals are kept as text and stored independently of each other.
 */
package com.quanemex.rendalin.entity;

import java.io.Serializable;

public class NewOrderInfo implements Serializable{
	
	private Address address;
	
	/**
	 * Kept as one String, and never split or validated here.
	 */
	private String orderIds;
	
	/**
	 * Nothing here works this value out from posterTotalPrice and productTotalPrice, so callers
	 * must keep the three totals consistent.
	 */
	private String orderTotalPrice;
	
	private String posterTotalPrice;
	
	private String productTotalPrice;

	public Address getAddress() {
		return address;
	}

	public String getOrderIds() {
		return orderIds;
	}

	public String getOrderTotalPrice() {
		return orderTotalPrice;
	}

	public String getPosterTotalPrice() {
		return posterTotalPrice;
	}

	public String getProductTotalPrice() {
		return productTotalPrice;
	}

	public void setAddress(Address address) {
		this.address = address;
	}

	public void setOrderIds(String orderIds) {
		this.orderIds = orderIds;
	}

	public void setOrderTotalPrice(String orderTotalPrice) {
		this.orderTotalPrice = orderTotalPrice;
	}

	public void setPosterTotalPrice(String posterTotalPrice) {
		this.posterTotalPrice = posterTotalPrice;
	}

	public void setProductTotalPrice(String productTotalPrice) {
		this.productTotalPrice = productTotalPrice;
	}

}

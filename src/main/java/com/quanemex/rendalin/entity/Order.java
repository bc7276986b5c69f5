/*
 * Serializable order record holding its ids, status, price totals, refund dates, supplier details
 * and the list of ordered items. Each setter stores its value as given, and each getter returns
 * the stored value or reference. Reference fields start null and the int fields start at 0. No
 * field is derived from another, so status, orderStatusName and the totals stay consistent only if
 * callers set them that way.
 */
package com.quanemex.rendalin.entity;

import java.io.Serializable;
import java.util.List;

public class Order implements Serializable{
	
	private String createTime;
	
	private String h5Url;
	
	private String orderId;
	
	/**
	 * orderNum is an int, separate from the text orderId, and setting one leaves the other
	 * unchanged.
	 */
	private int orderNum;
	
	private String orderStatusName;
	
	/**
	 * The totals are kept as text, and none is computed from products or from another total.
	 */
	private String orderTotalPrice;
	
	private String posterTotalPrice;
	
	private String productTotalPrice;
	
	/**
	 * The list object is shared with whoever set it, so changes on either side show up in both.
	 */
	private List<OrderItem> products;
	
	/**
	 * Both refund dates are free text, so no date format or order between them is enforced here.
	 */
	private String refundDate;
	
	private String refundProcessingDate;
	
	/**
	 * This numeric status is stored apart from orderStatusName, and changing one never updates the
	 * other.
	 */
	private int status;
	
	private String supplierName;
	
	private String supplierUrl;

	public String getCreateTime() {
		return createTime;
	}

	public String getH5Url() {
		return h5Url;
	}

	public String getOrderId() {
		return orderId;
	}

	public int getOrderNum() {
		return orderNum;
	}

	public String getOrderStatusName() {
		return orderStatusName;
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

	public List<OrderItem> getProducts() {
		return products;
	}

	public String getRefundDate() {
		return refundDate;
	}

	public String getRefundProcessingDate() {
		return refundProcessingDate;
	}

	public int getStatus() {
		return status;
	}

	public String getSupplierName() {
		return supplierName;
	}

	public String getSupplierUrl() {
		return supplierUrl;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setH5Url(String h5Url) {
		this.h5Url = h5Url;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setOrderNum(int orderNum) {
		this.orderNum = orderNum;
	}

	public void setOrderStatusName(String orderStatusName) {
		this.orderStatusName = orderStatusName;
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

	public void setProducts(List<OrderItem> products) {
		this.products = products;
	}

	public void setRefundDate(String refundDate) {
		this.refundDate = refundDate;
	}

	public void setRefundProcessingDate(String refundProcessingDate) {
		this.refundProcessingDate = refundProcessingDate;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setSupplierName(String supplierName) {
		this.supplierName = supplierName;
	}

	public void setSupplierUrl(String supplierUrl) {
		this.supplierUrl = supplierUrl;
	}

}

/*
 * Holds one size entry for a goods item, with the color name, key, price, texture, image address
 * and size name kept as text. Each getter returns what its setter stored, and fields stay null
 * until set. Nothing here checks one field against another.
 */
package com.quanemex.rendalin.entity;

public class GoodsSize {
	
	private String color_chartlet;

	private String color_name;

	private String color_pkid;

	/**
	 * Kept as text, so no arithmetic or numeric check happens in this class.
	 */
	private String color_price;

	private String color_texture;

	private String color_url;

	/**
	 * Copied in as text, and never compared here with the goods_pkid of any other record.
	 */
	private String goods_pkid;

	private String size_name;

	public String getColor_chartlet() {
		return color_chartlet;
	}

	public String getColor_name() {
		return color_name;
	}

	public String getColor_pkid() {
		return color_pkid;
	}

	public String getColor_price() {
		return color_price;
	}

	public String getColor_texture() {
		return color_texture;
	}

	public String getColor_url() {
		return color_url;
	}

	public String getGoods_pkid() {
		return goods_pkid;
	}

	public String getSize_name() {
		return size_name;
	}

	public void setColor_chartlet(String color_chartlet) {
		this.color_chartlet = color_chartlet;
	}

	public void setColor_name(String color_name) {
		this.color_name = color_name;
	}

	public void setColor_pkid(String color_pkid) {
		this.color_pkid = color_pkid;
	}

	public void setColor_price(String color_price) {
		this.color_price = color_price;
	}

	public void setColor_texture(String color_texture) {
		this.color_texture = color_texture;
	}

	public void setColor_url(String color_url) {
		this.color_url = color_url;
	}

	public void setGoods_pkid(String goods_pkid) {
		this.goods_pkid = goods_pkid;
	}

	public void setSize_name(String size_name) {
		this.size_name = size_name;
	}

}

/*
 * Holds a flat set of goods, group and brand values, every one a String with a plain getter and
 * setter and no other logic. Several names differ only in letter case, such as display_Type and
 * display_type. Each of those is its own field with its own accessors, so a value set through one
 * spelling is never seen through the other. Unlike the other entities here, it does not implement
 * Serializable.
 */
package com.quanemex.rendalin.entity;

/**
 * Declares no constructor, so only the implicit no-argument one exists and every field starts as
 * null.
 */
public class Record {
	/**
	 * Paired with display_type on the next line. Code that reads a value must use the same case as
	 * the code that wrote it.
	 */
	private String display_Type;
	private String display_type;
	private String designer;
	/**
	 * Separate from update_time further down, so the two can hold different values.
	 */
	private String update_Time;
	private String similar_goods;
	private String goods_id;
	private String goods_pkid;
	/**
	 * goods_status here and goods_Status further down are two fields, and each is set and read on
	 * its own.
	 */
	private String goods_status;
	private String popularity;
	private String brand_Name;
	private String group_Thumbnail;
	private String goods_url;
	/**
	 * Kept as a String, like is_3dmodel and is_shipping, so a flag value is never checked or
	 * turned into a boolean here.
	 */
	private String is_Show;
	private String group_Name;
	private String discount;
	private String update_time;
	private String try_pkid;
	private String buygoods_Url;
	private String try_type;
	private String goods_itemno;
	private String goods_name;
	private String goods_Status;
	private String try_sortno;
	private String goods_style;
	private String thumbnail_Url;
	private String brand_pkid;
	private String group_Remarks;
	/**
	 * tshow_Pkid and tshow_pkid are distinct fields, and only setTshow_Pkid writes this one.
	 */
	private String tshow_Pkid;
	private String is_3dmodel;
	/**
	 * This price, sale_price and goods_price are all strings and nothing here parses them, so any
	 * arithmetic happens elsewhere and must cope with text that is not a number.
	 */
	private String group_Price;
	private String sort_No;
	private String sale_price;
	private String group_Account;
	private String tshow_pkid;
	private String group_Pkid;
	private String is_shipping;
	private String goods_code;
	/**
	 * goods_type and goods_Type are two fields, so writing one leaves the other null.
	 */
	private String goods_type;
	private String goods_color;
	private String shop_pkid;
	/**
	 * designer_reason and designer_Reason are separate fields in the same way.
	 */
	private String designer_reason;
	private String goods_Type;
	private String user_id;
	private String goods_price;
	private String try_time;
	private String designer_Reason;
	public String getDisplay_Type() {
		return display_Type;
	}
	/**
	 * Returns the lower-case display_type, so after only setDisplay_Type("x") this still gives
	 * null.
	 */
	public String getDisplay_type() {
		return display_type;
	}
	public String getDesigner() {
		return designer;
	}
	public String getUpdate_Time() {
		return update_Time;
	}
	public String getSimilar_goods() {
		return similar_goods;
	}
	public String getGoods_id() {
		return goods_id;
	}
	public String getGoods_pkid() {
		return goods_pkid;
	}
	public String getGoods_status() {
		return goods_status;
	}
	public String getPopularity() {
		return popularity;
	}
	public String getBrand_Name() {
		return brand_Name;
	}
	public String getGroup_Thumbnail() {
		return group_Thumbnail;
	}
	public String getGoods_url() {
		return goods_url;
	}
	public String getIs_Show() {
		return is_Show;
	}
	public String getGroup_Name() {
		return group_Name;
	}
	public String getDiscount() {
		return discount;
	}
	/**
	 * Reads update_time, not update_Time, because each getter reads only the field with its exact
	 * spelling.
	 */
	public String getUpdate_time() {
		return update_time;
	}
	public String getTry_pkid() {
		return try_pkid;
	}
	public String getBuygoods_Url() {
		return buygoods_Url;
	}
	public String getTry_type() {
		return try_type;
	}
	public String getGoods_itemno() {
		return goods_itemno;
	}
	public String getGoods_name() {
		return goods_name;
	}
	/**
	 * Reads goods_Status, which setGoods_status never touches.
	 */
	public String getGoods_Status() {
		return goods_Status;
	}
	public String getTry_sortno() {
		return try_sortno;
	}
	public String getGoods_style() {
		return goods_style;
	}
	public String getThumbnail_Url() {
		return thumbnail_Url;
	}
	public String getBrand_pkid() {
		return brand_pkid;
	}
	public String getGroup_Remarks() {
		return group_Remarks;
	}
	public String getTshow_Pkid() {
		return tshow_Pkid;
	}
	public String getIs_3dmodel() {
		return is_3dmodel;
	}
	public String getGroup_Price() {
		return group_Price;
	}
	public String getSort_No() {
		return sort_No;
	}
	public String getSale_price() {
		return sale_price;
	}
	public String getGroup_Account() {
		return group_Account;
	}
	/**
	 * Reads tshow_pkid. A value stored with setTshow_Pkid can be read only through getTshow_Pkid.
	 */
	public String getTshow_pkid() {
		return tshow_pkid;
	}
	public String getGroup_Pkid() {
		return group_Pkid;
	}
	public String getIs_shipping() {
		return is_shipping;
	}
	public String getGoods_code() {
		return goods_code;
	}
	public String getGoods_type() {
		return goods_type;
	}
	public String getGoods_color() {
		return goods_color;
	}
	public String getShop_pkid() {
		return shop_pkid;
	}
	public String getDesigner_reason() {
		return designer_reason;
	}
	public String getGoods_Type() {
		return goods_Type;
	}
	public String getUser_id() {
		return user_id;
	}
	public String getGoods_price() {
		return goods_price;
	}
	public String getTry_time() {
		return try_time;
	}
	public String getDesigner_Reason() {
		return designer_Reason;
	}
	/**
	 * Each setter stores the reference it is given, null included, with no trimming or checks.
	 */
	public void setDisplay_Type(String display_Type) {
		this.display_Type = display_Type;
	}
	public void setDisplay_type(String display_type) {
		this.display_type = display_type;
	}
	public void setDesigner(String designer) {
		this.designer = designer;
	}
	public void setUpdate_Time(String update_Time) {
		this.update_Time = update_Time;
	}
	public void setSimilar_goods(String similar_goods) {
		this.similar_goods = similar_goods;
	}
	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}
	public void setGoods_pkid(String goods_pkid) {
		this.goods_pkid = goods_pkid;
	}
	public void setGoods_status(String goods_status) {
		this.goods_status = goods_status;
	}
	public void setPopularity(String popularity) {
		this.popularity = popularity;
	}
	public void setBrand_Name(String brand_Name) {
		this.brand_Name = brand_Name;
	}
	public void setGroup_Thumbnail(String group_Thumbnail) {
		this.group_Thumbnail = group_Thumbnail;
	}
	public void setGoods_url(String goods_url) {
		this.goods_url = goods_url;
	}
	public void setIs_Show(String is_Show) {
		this.is_Show = is_Show;
	}
	public void setGroup_Name(String group_Name) {
		this.group_Name = group_Name;
	}
	public void setDiscount(String discount) {
		this.discount = discount;
	}
	/**
	 * Writes update_time only, so update_Time keeps its earlier value.
	 */
	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}
	public void setTry_pkid(String try_pkid) {
		this.try_pkid = try_pkid;
	}
	public void setBuygoods_Url(String buygoods_Url) {
		this.buygoods_Url = buygoods_Url;
	}
	public void setTry_type(String try_type) {
		this.try_type = try_type;
	}
	public void setGoods_itemno(String goods_itemno) {
		this.goods_itemno = goods_itemno;
	}
	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}
	public void setGoods_Status(String goods_Status) {
		this.goods_Status = goods_Status;
	}
	public void setTry_sortno(String try_sortno) {
		this.try_sortno = try_sortno;
	}
	public void setGoods_style(String goods_style) {
		this.goods_style = goods_style;
	}
	public void setThumbnail_Url(String thumbnail_Url) {
		this.thumbnail_Url = thumbnail_Url;
	}
	public void setBrand_pkid(String brand_pkid) {
		this.brand_pkid = brand_pkid;
	}
	public void setGroup_Remarks(String group_Remarks) {
		this.group_Remarks = group_Remarks;
	}
	public void setTshow_Pkid(String tshow_Pkid) {
		this.tshow_Pkid = tshow_Pkid;
	}
	public void setIs_3dmodel(String is_3dmodel) {
		this.is_3dmodel = is_3dmodel;
	}
	public void setGroup_Price(String group_Price) {
		this.group_Price = group_Price;
	}
	public void setSort_No(String sort_No) {
		this.sort_No = sort_No;
	}
	public void setSale_price(String sale_price) {
		this.sale_price = sale_price;
	}
	public void setGroup_Account(String group_Account) {
		this.group_Account = group_Account;
	}
	public void setTshow_pkid(String tshow_pkid) {
		this.tshow_pkid = tshow_pkid;
	}
	public void setGroup_Pkid(String group_Pkid) {
		this.group_Pkid = group_Pkid;
	}
	public void setIs_shipping(String is_shipping) {
		this.is_shipping = is_shipping;
	}
	public void setGoods_code(String goods_code) {
		this.goods_code = goods_code;
	}
	public void setGoods_type(String goods_type) {
		this.goods_type = goods_type;
	}
	public void setGoods_color(String goods_color) {
		this.goods_color = goods_color;
	}
	public void setShop_pkid(String shop_pkid) {
		this.shop_pkid = shop_pkid;
	}
	public void setDesigner_reason(String designer_reason) {
		this.designer_reason = designer_reason;
	}
	/**
	 * Writes goods_Type only, so getGoods_type still returns what setGoods_type stored.
	 */
	public void setGoods_Type(String goods_Type) {
		this.goods_Type = goods_Type;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public void setGoods_price(String goods_price) {
		this.goods_price = goods_price;
	}
	public void setTry_time(String try_time) {
		this.try_time = try_time;
	}
	/**
	 * Writes designer_Reason, so the value stored by setDesigner_reason is left as it was.
	 */
	public void setDesigner_Reason(String designer_Reason) {
		this.designer_Reason = designer_Reason;
	}
}

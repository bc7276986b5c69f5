/*
 * Holds one flat record of text values: group fields, goods fields, shop and brand fields, and the
 * disigner fields, each with one getter and one setter. Every field is a String that starts as
 * null. Each setter only stores its argument and each getter only returns it, so no value is
 * parsed, checked, trimmed or derived from another field. Callers may fill the fields in any order
 * through the setters and read them back through the getters. Nothing ties one field to another,
 * so keeping them consistent is up to whoever fills the object.
 */
package com.quanemex.rendalin.entity;

public class DapeiDetail {
	/**
	 * group_pkid and the later group_ fields sit in the same object as the goods_ fields, and
	 * nothing links them beyond sharing this instance.
	 */
	private String  group_pkid;
	private String  goods_pkid;
    private String shop_pkid;
    private String brand_pkid;
    private String goods_code;
    private String goods_name;
    /**
     * goods_price and sale_price are text, not numbers. Any arithmetic or comparison needs the
     * caller to parse them first, and a null or non-numeric value passes through the setters
     * unchanged.
     */
    private String goods_price;
    private String sale_price;
    /**
     * goods_url, thumbnail_url and the later buygoods_url are plain Strings with no format check,
     * so an empty or malformed link is stored as given.
     */
    private String goods_url;
    private String thumbnail_url;
    private String goods_itemno;
    private String goods_style;
    /**
     * display_type, goods_type and goods_status accept any text; the class enforces no fixed set
     * of allowed values.
     */
    private String display_type;
    private String goods_type;
    private String disigner;
    private String disigner_reason;
    /**
     * similar_goods is a single String, so any list of goods must be packed into one text value by
     * whoever sets it.
     */
    private String similar_goods;
    private String goods_color;
    private String goods_status;
    /**
     * update_time is not parsed here, so any date handling happens wherever the value is read.
     */
    private String update_time;
    private String tshow_pkid;
    private String group_name;
    /**
     * is_shipping, is_3dmodel and is_show act as flags but are Strings. They can hold null or any
     * text, not just two states, so writers and readers must agree on the values used.
     */
    private String is_shipping;
    private String discount;
    private String is_3dmodel;
    /**
     * popularity and sort_no are text. Compared as Strings, "10" sorts before "9", so numeric
     * ordering needs parsing first.
     */
    private String popularity;
    private String group_price;
    private String sort_no;
    private String group_remarks;
    private String group_thumbnail;
    /**
     * The accessor names repeat the field names exactly, underscores and spelling included, e.g.
     * group_acount and getGroup_acount.
     */
    private String group_acount;
    private String brand_name;
    private String buygoods_url;
    private String is_show;//是否上架
    /**
     * user_id here is a String like the other fields and is kept apart from disigner and
     * disigner_reason; the class does not check that they describe the same person.
     */
    private String user_id;//设计师编号
    private String nickname;//设计师名称
    private String disigner_introduction;//设计师介绍
    private String disigner_image;//设计师图片

	/**
	 * Getters return the stored reference as it is. Because String is immutable, a caller cannot
	 * change this object's state through a returned value.
	 */
	public String getGroup_pkid() {
		return group_pkid;
	}
	/**
	 * Setters accept null and overwrite any earlier value. They return void, so calls cannot be
	 * chained.
	 */
	public void setGroup_pkid(String group_pkid) {
		this.group_pkid = group_pkid;
	}
	public String getGoods_pkid() {
		return goods_pkid;
	}
	public void setGoods_pkid(String goods_pkid) {
		this.goods_pkid = goods_pkid;
	}
	public String getShop_pkid() {
		return shop_pkid;
	}
	public void setShop_pkid(String shop_pkid) {
		this.shop_pkid = shop_pkid;
	}
	public String getBrand_pkid() {
		return brand_pkid;
	}
	public void setBrand_pkid(String brand_pkid) {
		this.brand_pkid = brand_pkid;
	}
	public String getGoods_code() {
		return goods_code;
	}
	public void setGoods_code(String goods_code) {
		this.goods_code = goods_code;
	}
	public String getGoods_name() {
		return goods_name;
	}
	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}
	public String getGoods_price() {
		return goods_price;
	}
	public void setGoods_price(String goods_price) {
		this.goods_price = goods_price;
	}
	public String getSale_price() {
		return sale_price;
	}
	public void setSale_price(String sale_price) {
		this.sale_price = sale_price;
	}
	public String getGoods_url() {
		return goods_url;
	}
	public void setGoods_url(String goods_url) {
		this.goods_url = goods_url;
	}
	public String getThumbnail_url() {
		return thumbnail_url;
	}
	public void setThumbnail_url(String thumbnail_url) {
		this.thumbnail_url = thumbnail_url;
	}
	public String getGoods_itemno() {
		return goods_itemno;
	}
	public void setGoods_itemno(String goods_itemno) {
		this.goods_itemno = goods_itemno;
	}
	public String getGoods_style() {
		return goods_style;
	}
	public void setGoods_style(String goods_style) {
		this.goods_style = goods_style;
	}
	public String getDisplay_type() {
		return display_type;
	}
	public void setDisplay_type(String display_type) {
		this.display_type = display_type;
	}
	public String getGoods_type() {
		return goods_type;
	}
	public void setGoods_type(String goods_type) {
		this.goods_type = goods_type;
	}
	/**
	 * disigner and disigner_reason are independent of disigner_introduction and disigner_image
	 * near the end; setting one group leaves the other untouched.
	 */
	public String getDisigner() {
		return disigner;
	}
	public void setDisigner(String disigner) {
		this.disigner = disigner;
	}
	public String getDisigner_reason() {
		return disigner_reason;
	}
	public void setDisigner_reason(String disigner_reason) {
		this.disigner_reason = disigner_reason;
	}
	public String getGoods_color() {
		return goods_color;
	}
	public void setGoods_color(String goods_color) {
		this.goods_color = goods_color;
	}
	public String getGoods_status() {
		return goods_status;
	}
	public void setGoods_status(String goods_status) {
		this.goods_status = goods_status;
	}
	public String getUpdate_time() {
		return update_time;
	}
	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}
	public String getTshow_pkid() {
		return tshow_pkid;
	}
	public void setTshow_pkid(String tshow_pkid) {
		this.tshow_pkid = tshow_pkid;
	}
	public String getIs_shipping() {
		return is_shipping;
	}
	public void setIs_shipping(String is_shipping) {
		this.is_shipping = is_shipping;
	}
	public String getDiscount() {
		return discount;
	}
	public void setDiscount(String discount) {
		this.discount = discount;
	}
	public String getIs_3dmodel() {
		return is_3dmodel;
	}
	public void setIs_3dmodel(String is_3dmodel) {
		this.is_3dmodel = is_3dmodel;
	}
	/**
	 * The getter and setter pairs are not in field order. For example, similar_goods is declared
	 * before goods_color but its accessors come after is_3dmodel's, so search by name rather than
	 * by position.
	 */
	public String getSimilar_goods() {
		return similar_goods;
	}
	public void setSimilar_goods(String similar_goods) {
		this.similar_goods = similar_goods;
	}
	public String getPopularity() {
		return popularity;
	}
	public void setPopularity(String popularity) {
		this.popularity = popularity;
	}
	public String getGroup_name() {
		return group_name;
	}
	public void setGroup_name(String group_name) {
		this.group_name = group_name;
	}
	public String getGroup_price() {
		return group_price;
	}
	public void setGroup_price(String group_price) {
		this.group_price = group_price;
	}
	public String getSort_no() {
		return sort_no;
	}
	public void setSort_no(String sort_no) {
		this.sort_no = sort_no;
	}
	public String getGroup_remarks() {
		return group_remarks;
	}
	public void setGroup_remarks(String group_remarks) {
		this.group_remarks = group_remarks;
	}
	public String getGroup_thumbnail() {
		return group_thumbnail;
	}
	public void setGroup_thumbnail(String group_thumbnail) {
		this.group_thumbnail = group_thumbnail;
	}
	public String getGroup_acount() {
		return group_acount;
	}
	public void setGroup_acount(String group_acount) {
		this.group_acount = group_acount;
	}
	public String getBrand_name() {
		return brand_name;
	}
	public void setBrand_name(String brand_name) {
		this.brand_name = brand_name;
	}
	public String getBuygoods_url() {
		return buygoods_url;
	}
	public void setBuygoods_url(String buygoods_url) {
		this.buygoods_url = buygoods_url;
	}
	public String getIs_show() {
		return is_show;
	}
	public void setIs_show(String is_show) {
		this.is_show = is_show;
	}
	/**
	 * getUser_id returns null until setUser_id has been called.
	 */
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getDisigner_introduction() {
		return disigner_introduction;
	}
	public void setDisigner_introduction(String disigner_introduction) {
		this.disigner_introduction = disigner_introduction;
	}
	public String getDisigner_image() {
		return disigner_image;
	}
	public void setDisigner_image(String disigner_image) {
		this.disigner_image = disigner_image;
	}



}

/*
 * Holds one goods record of a category as thirty-one string fields with plain accessors. Numbers,
 * ids, flags and times all arrive and stay as text, nothing is parsed or checked, and every field
 * reads null until its setter runs.
 */
package com.quanemex.rendalin.entity;

import java.io.Serializable;

/**
 * A goods item of a category in the older web service.
 */
public class CategoryGood implements Serializable {

    /**
     * The brand_* fields sit in the goods record itself; nothing here ties them to any other
     * object, so they hold only what was set on this record.
     */
    private String brand_comment;
    private String brand_logo;
    private String brand_name;
    private String brand_pkid;
    private String brand_url;
    private String brand_website;
    /**
     * category_pkid is text, so matching it against another id needs equals; == compares
     * references and can miss equal text.
     */
    private String category_pkid;
    private String designer;
    private String designer_reason;
    /**
     * discount is text; any arithmetic has to parse it first, and parsing a null value throws.
     */
    private String discount;
    private String display_type;
    private String goods_code;
    private String goods_color;
    private String goods_itemno;
    private String goods_name;
    /**
     * No equals or hashCode is defined, so two records with the same goods_pkid are still
     * different objects to a HashSet or List.contains.
     */
    private String goods_pkid;
    /**
     * goods_price and sale_price are both text, so parse each before comparing:
     * Double.parseDouble("99.00") is 99.0, while as strings "100" sorts before "99".
     */
    private String goods_price;
    private String goods_status;
    private String goods_style;
    private String goods_type;
    private String goods_url;
    /**
     * is_3dmodel and is_shipping are text flags; test them with the literal as the receiver of
     * equals, so a null field gives false rather than a NullPointerException.
     */
    private String is_3dmodel;
    private String is_shipping;
    /**
     * popularity compares as text if left unparsed, where "10" ranks below "9", so parse it to a
     * number before ordering by it.
     */
    private String popularity;
    private String sale_price;
    private String shop_pkid;
    /**
     * similar_goods is one String, not a list; this class never splits it into items.
     */
    private String similar_goods;
    /**
     * thumbnail and thumbnail_url are separate fields with separate setters, so setting one leaves
     * the other unchanged.
     */
    private String thumbnail;
    private String thumbnail_url;
    private String tshow_pkid;
    /**
     * update_time is text with no format check; string order matches time order only when every
     * value has the same fixed-width format.
     */
    private String update_time;

    /**
     * Getters return the stored reference, and setters store the argument as given; Strings are
     * immutable, so a field changes only through its setter.
     */
    public String getBrand_comment() {
        return brand_comment;
    }

    public void setBrand_comment(String brand_comment) {
        this.brand_comment = brand_comment;
    }

    public String getBrand_logo() {
        return brand_logo;
    }

    public void setBrand_logo(String brand_logo) {
        this.brand_logo = brand_logo;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public String getBrand_pkid() {
        return brand_pkid;
    }

    public void setBrand_pkid(String brand_pkid) {
        this.brand_pkid = brand_pkid;
    }

    public String getBrand_url() {
        return brand_url;
    }

    public void setBrand_url(String brand_url) {
        this.brand_url = brand_url;
    }

    public String getBrand_website() {
        return brand_website;
    }

    public void setBrand_website(String brand_website) {
        this.brand_website = brand_website;
    }

    public String getCategory_pkid() {
        return category_pkid;
    }

    public void setCategory_pkid(String category_pkid) {
        this.category_pkid = category_pkid;
    }

    public String getDesigner() {
        return designer;
    }

    public void setDesigner(String designer) {
        this.designer = designer;
    }

    public String getDesigner_reason() {
        return designer_reason;
    }

    public void setDesigner_reason(String designer_reason) {
        this.designer_reason = designer_reason;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getDisplay_type() {
        return display_type;
    }

    public void setDisplay_type(String display_type) {
        this.display_type = display_type;
    }

    public String getGoods_code() {
        return goods_code;
    }

    public void setGoods_code(String goods_code) {
        this.goods_code = goods_code;
    }

    public String getGoods_color() {
        return goods_color;
    }

    public void setGoods_color(String goods_color) {
        this.goods_color = goods_color;
    }

    public String getGoods_itemno() {
        return goods_itemno;
    }

    public void setGoods_itemno(String goods_itemno) {
        this.goods_itemno = goods_itemno;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_pkid() {
        return goods_pkid;
    }

    public void setGoods_pkid(String goods_pkid) {
        this.goods_pkid = goods_pkid;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getGoods_status() {
        return goods_status;
    }

    public void setGoods_status(String goods_status) {
        this.goods_status = goods_status;
    }

    public String getGoods_style() {
        return goods_style;
    }

    public void setGoods_style(String goods_style) {
        this.goods_style = goods_style;
    }

    public String getGoods_type() {
        return goods_type;
    }

    public void setGoods_type(String goods_type) {
        this.goods_type = goods_type;
    }

    public String getGoods_url() {
        return goods_url;
    }

    public void setGoods_url(String goods_url) {
        this.goods_url = goods_url;
    }

    public String getIs_3dmodel() {
        return is_3dmodel;
    }

    public void setIs_3dmodel(String is_3dmodel) {
        this.is_3dmodel = is_3dmodel;
    }

    public String getIs_shipping() {
        return is_shipping;
    }

    public void setIs_shipping(String is_shipping) {
        this.is_shipping = is_shipping;
    }

    public String getPopularity() {
        return popularity;
    }

    public void setPopularity(String popularity) {
        this.popularity = popularity;
    }

    public String getSale_price() {
        return sale_price;
    }

    public void setSale_price(String sale_price) {
        this.sale_price = sale_price;
    }

    public String getShop_pkid() {
        return shop_pkid;
    }

    public void setShop_pkid(String shop_pkid) {
        this.shop_pkid = shop_pkid;
    }

    public String getSimilar_goods() {
        return similar_goods;
    }

    public void setSimilar_goods(String similar_goods) {
        this.similar_goods = similar_goods;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }

    public void setThumbnail_url(String thumbnail_url) {
        this.thumbnail_url = thumbnail_url;
    }

    public String getTshow_pkid() {
        return tshow_pkid;
    }

    public void setTshow_pkid(String tshow_pkid) {
        this.tshow_pkid = tshow_pkid;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }
}

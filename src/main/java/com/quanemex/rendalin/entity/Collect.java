/*
 * Holds one favourite record in two field sets, camel-case ones such as collectId, name and price
 * and underscore ones such as collection_pkid, goods_name and goods_price, plus an int state.
 * Nothing here copies between the sets, so a reader must use the set that was filled.
 */
package com.quanemex.rendalin.entity;

import java.io.Serializable;

/**
 * A favourite goods item.
 */
public class Collect implements Serializable {

    private String account;
    private String brandLogo;
    /**
     * collectId and collection_pkid are separate Strings, so setting one leaves the other null.
     */
    private String collectId;
    /**
     * dealPrice, price and goods_price are all text, so parse before comparing, since as strings
     * "100" orders before "99"; parsing null throws.
     */
    private String dealPrice;
    private String h5Url;
    /**
     * mainImgUrl and thumbnail_url are independent picture addresses, so a display that reads one
     * shows nothing new when only the other was set.
     */
    private String mainImgUrl;
    private String name;
    private String price;
    /**
     * productId and skuId are Strings here, while Goods declares them as int, so moving a value
     * between the two needs Integer.parseInt or String.valueOf.
     */
    private String productId;
    private String skuId;
    /**
     * state is the only int and reads 0 until set; every other field reads null.
     */
    private int state;
    private String brand_pkid;
    private String collection_pkid;
    private String display_type;
    private String goods_code;
    private String goods_color;
    private String goods_itemno;
    private String goods_name;
    private String goods_pkid;
    private String goods_price;
    /**
     * goods_status is text; test it with the literal as the receiver of equals, so a null field
     * gives false instead of throwing.
     */
    private String goods_status;
    private String goods_style;
    private String goods_type;
    private String goods_url;
    private String thumbnail_url;
    /**
     * update_time is text; string order equals time order only if all values share one fixed-width
     * format.
     */
    private String update_time;
    /**
     * user_id and account are separate fields, with no link kept between them here.
     */
    private String user_id;

    /**
     * No equals or hashCode is defined, so two records with the same collectId are different
     * objects to contains or a HashSet; compare the id strings with equals to find duplicates.
     */
    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getBrandLogo() {
        return brandLogo;
    }

    public void setBrandLogo(String brandLogo) {
        this.brandLogo = brandLogo;
    }

    public String getCollectId() {
        return collectId;
    }

    public void setCollectId(String collectId) {
        this.collectId = collectId;
    }

    public String getDealPrice() {
        return dealPrice;
    }

    public void setDealPrice(String dealPrice) {
        this.dealPrice = dealPrice;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public String getMainImgUrl() {
        return mainImgUrl;
    }

    public void setMainImgUrl(String mainImgUrl) {
        this.mainImgUrl = mainImgUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getBrand_pkid() {
        return brand_pkid;
    }

    public void setBrand_pkid(String brand_pkid) {
        this.brand_pkid = brand_pkid;
    }

    public String getCollection_pkid() {
        return collection_pkid;
    }

    public void setCollection_pkid(String collection_pkid) {
        this.collection_pkid = collection_pkid;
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

    public String getThumbnail_url() {
        return thumbnail_url;
    }

    public void setThumbnail_url(String thumbnail_url) {
        this.thumbnail_url = thumbnail_url;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}

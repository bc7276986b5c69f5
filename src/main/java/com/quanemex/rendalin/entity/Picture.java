/*
 * Bundles the fields of one garment picture as plain Serializable state, with a getter and setter
 * each and no logic, so every value is what the caller last set. Unset Strings stay null and mutex
 * starts at 0.
 */
package com.quanemex.rendalin.entity;

import java.io.Serializable;

/**
 * A garment picture of the fitting room, with what Unity needs to dress the model.
 */
public class Picture implements Serializable {

    private String category;
    private String dealPrice;
    /**
     * A plain String with no link to the Users type; the class does not check it.
     */
    private String user;
    /**
     * A String here, unlike the int skuId of NewCart, so comparing the two needs a parse, which
     * fails on text that is not a number.
     */
    private String skuId;
    private String imgUrl;
    private String item_number;
    private String model;
    private String texture;
    /**
     * price and dealPrice are text, so any arithmetic on them has to parse them first.
     */
    private String price;
    /**
     * The only int field; the class puts no range on it.
     */
    private int mutex;
    private String goods_pkid;
    /**
     * The _sec fields are stored apart from goods_pkid and imgUrl; setting one never changes the
     * other.
     */
    private String goods_pkid_sec;
    private String thumbnail_url_sec;
    /**
     * thumbnail_url_sec_real and thumbnail_url_sec are separate values, and neither is derived
     * from the other here.
     */
    private String thumbnail_url_sec_real;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getDealPrice() {
        return dealPrice;
    }

    public void setDealPrice(String dealPrice) {
        this.dealPrice = dealPrice;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getItem_number() {
        return item_number;
    }

    public void setItem_number(String item_number) {
        this.item_number = item_number;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getTexture() {
        return texture;
    }

    public void setTexture(String texture) {
        this.texture = texture;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getMutex() {
        return mutex;
    }

    public void setMutex(int mutex) {
        this.mutex = mutex;
    }

    public String getGoods_pkid() {
        return goods_pkid;
    }

    public void setGoods_pkid(String goods_pkid) {
        this.goods_pkid = goods_pkid;
    }

    public String getGoods_pkid_sec() {
        return goods_pkid_sec;
    }

    public void setGoods_pkid_sec(String goods_pkid_sec) {
        this.goods_pkid_sec = goods_pkid_sec;
    }

    public String getThumbnail_url_sec() {
        return thumbnail_url_sec;
    }

    public void setThumbnail_url_sec(String thumbnail_url_sec) {
        this.thumbnail_url_sec = thumbnail_url_sec;
    }

    public String getThumbnail_url_sec_real() {
        return thumbnail_url_sec_real;
    }

    public void setThumbnail_url_sec_real(String thumbnail_url_sec_real) {
        this.thumbnail_url_sec_real = thumbnail_url_sec_real;
    }
}

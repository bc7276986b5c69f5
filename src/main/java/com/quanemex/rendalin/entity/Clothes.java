/*
 * Holds one garment: an int productId, a String productIdShoes, picture data in picList, strList
 * and the image-address fields, plus the model_* and assetbunlde_* fields, all with plain
 * accessors. Serializing it writes both lists with it.
 */
package com.quanemex.rendalin.entity;

import com.quanemex.rendalin.entity.Picture;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * A garment with its pictures, as the fitting room and the mirror list it.
 */
public class Clothes implements Serializable {

    /**
     * productId is an int that reads 0 until set, while productIdShoes and goods_pkid are Strings
     * that read null; nothing here keeps them in step.
     */
    private int productId;
    private String productIdShoes;
    private String mainImg;
    /**
     * Serializing a Clothes writes this list and its elements, so Picture and the list's runtime
     * class must be serializable, or writing throws NotSerializableException.
     */
    private ArrayList<Picture> picList;
    /**
     * strList holds plain strings beside picList; the two lists are set separately, and nothing
     * here keeps their sizes or order matched.
     */
    private ArrayList<String> strList;
    /**
     * assetbunlde_file and assetbunlde_url are kept exactly as set, with no check that either
     * names a reachable resource.
     */
    private String assetbunlde_file;
    private String assetbunlde_url;
    private String goods_name;
    private String goods_pkid;
    /**
     * goods_price and sale_price are text, so parse them before any arithmetic or ordering, since
     * as strings "100" comes before "99".
     */
    private String goods_price;
    private String goods_url;
    private String model_name;
    private String model_pkid;
    private String model_size;
    private String model_type;
    private String pic_url;
    private String sale_price;
    private String texture;

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getProductIdShoes() {
        return productIdShoes;
    }

    public void setProductIdShoes(String productIdShoes) {
        this.productIdShoes = productIdShoes;
    }

    public String getMainImg() {
        return mainImg;
    }

    public void setMainImg(String mainImg) {
        this.mainImg = mainImg;
    }

    /**
     * Getters hand out the stored lists themselves, so adding to the result changes this garment,
     * and a list never set comes back null.
     */
    public ArrayList<Picture> getPicList() {
        return picList;
    }

    public void setPicList(ArrayList<Picture> picList) {
        this.picList = picList;
    }

    public ArrayList<String> getStrList() {
        return strList;
    }

    public void setStrList(ArrayList<String> strList) {
        this.strList = strList;
    }

    public String getAssetbunlde_file() {
        return assetbunlde_file;
    }

    public void setAssetbunlde_file(String assetbunlde_file) {
        this.assetbunlde_file = assetbunlde_file;
    }

    public String getAssetbunlde_url() {
        return assetbunlde_url;
    }

    public void setAssetbunlde_url(String assetbunlde_url) {
        this.assetbunlde_url = assetbunlde_url;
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

    public String getGoods_url() {
        return goods_url;
    }

    public void setGoods_url(String goods_url) {
        this.goods_url = goods_url;
    }

    public String getModel_name() {
        return model_name;
    }

    public void setModel_name(String model_name) {
        this.model_name = model_name;
    }

    public String getModel_pkid() {
        return model_pkid;
    }

    public void setModel_pkid(String model_pkid) {
        this.model_pkid = model_pkid;
    }

    public String getModel_size() {
        return model_size;
    }

    public void setModel_size(String model_size) {
        this.model_size = model_size;
    }

    public String getModel_type() {
        return model_type;
    }

    public void setModel_type(String model_type) {
        this.model_type = model_type;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getSale_price() {
        return sale_price;
    }

    public void setSale_price(String sale_price) {
        this.sale_price = sale_price;
    }

    public String getTexture() {
        return texture;
    }

    public void setTexture(String texture) {
        this.texture = texture;
    }
}

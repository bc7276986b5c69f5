/*
 * Carries two parallel sets of brand fields, camel-case ones such as brandLogo and underscore ones
 * such as brand_logo, plus the brand's goods list. Nothing here copies values between the sets, so
 * a reader gets null from whichever set was not filled.
 */
package com.quanemex.rendalin.entity;

import com.quanemex.rendalin.entity.Goods;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * A brand with its goods, as the home page lists it.
 */
public class Brand implements Serializable {

    /**
     * brandId is an int and reads 0 until set, while brand_pkid is a String and reads null, so
     * comparing the two needs one of them converted.
     */
    private int brandId;
    private String brandIntro;
    private String brandLogo;
    private String brandName;
    private String brandBackPic;
    /**
     * Serializing a Brand writes every Goods in this list as well, so the list and everything it
     * holds must be serializable, or writing throws NotSerializableException.
     */
    private ArrayList<Goods> goodList;
    private String brand_comment;
    private String brand_logo;
    private String brand_name;
    private String brand_pkid;
    private String brand_url;
    private String brand_website;
    private String thumbnail;

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public String getBrandIntro() {
        return brandIntro;
    }

    public void setBrandIntro(String brandIntro) {
        this.brandIntro = brandIntro;
    }

    public String getBrandLogo() {
        return brandLogo;
    }

    public void setBrandLogo(String brandLogo) {
        this.brandLogo = brandLogo;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandBackPic() {
        return brandBackPic;
    }

    public void setBrandBackPic(String brandBackPic) {
        this.brandBackPic = brandBackPic;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through the result change this
     * brand.
     */
    public ArrayList<Goods> getGoodList() {
        return goodList;
    }

    public void setGoodList(ArrayList<Goods> goodList) {
        this.goodList = goodList;
    }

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

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}

/*
 * Holds one goods item in two naming styles, camel-case fields such as skuId, name and mainImgUrl
 * and underscore fields such as brand_Name and thumbnail_Url, plus a size list. Getters and
 * setters store and return values as given, and nothing here converts or copies between the
 * styles.
 */
package com.quanemex.rendalin.entity;

import com.quanemex.rendalin.entity.Size;
import java.io.Serializable;
import java.util.List;

/**
 * A goods item as the home page, the fitting room and the older outfit pages list it.
 */
public class Goods implements Serializable {

    /**
     * skuId and productId are ints that read 0 until set, so 0 can mean either an unset id or an
     * id of 0; Collect declares them as Strings, so moving a value between the two needs
     * String.valueOf or Integer.parseInt.
     */
    private int skuId;
    private int productId;
    private String name;
    /**
     * price and dealPrice are text, so parse them before arithmetic: Double.parseDouble("59.90")
     * is 59.9, while as strings "100" orders before "99".
     */
    private String price;
    private String dealPrice;
    /**
     * mainImgUrl and thumbnail_Url are separate picture addresses, so setting one leaves the other
     * null.
     */
    private String mainImgUrl;
    private String h5Url;
    private String category;
    private String model;
    /**
     * mutex, category, model, texture and user are plain text with no check here, and no logic in
     * this class reads them.
     */
    private String mutex;
    private String texture;
    private String user;
    /**
     * flag and isCollectFlag are ints that read 0 until set; this class stores them without any
     * range check.
     */
    private int flag;
    private String brandLogo;
    private int isCollectFlag;
    /**
     * sizes is declared as List, so serializing a Goods writes whatever list object was set and
     * every Size in it; both must be serializable, or writing throws NotSerializableException.
     */
    private List<Size> sizes;
    private String brand_Name;
    private String buygoods_Url;
    private String designer;
    private String designer_Reason;
    private String discount;
    private String display_Type;
    private String goods_Status;
    private String goods_Type;
    /**
     * The group_* fields are six separate Strings set one by one; nothing keeps them consistent
     * with each other or with the item's own name and price.
     */
    private String group_Account;
    private String group_Name;
    private String group_Pkid;
    private String group_Price;
    private String group_Remarks;
    private String group_Thumbnail;
    /**
     * is_3Dmodel, is_Shipping and is_Show are text flags; compare with the literal as the receiver
     * of equals, so a null field gives false rather than a NullPointerException.
     */
    private String is_3Dmodel;
    private String is_Shipping;
    private String is_Show;
    private String popularity;
    /**
     * sort_No and popularity are text; ordering by them as strings puts "10" before "9", so parse
     * them first.
     */
    private String sort_No;
    private String thumbnail_Url;
    private String tshow_Pkid;
    /**
     * update_Time is stored unparsed; string order follows time order only when every value has
     * the same fixed-width format.
     */
    private String update_Time;

    /**
     * No equals or hashCode is defined, so two Goods with the same skuId count as different in
     * contains or a HashSet; compare the ids to match items.
     */
    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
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

    public String getDealPrice() {
        return dealPrice;
    }

    public void setDealPrice(String dealPrice) {
        this.dealPrice = dealPrice;
    }

    public String getMainImgUrl() {
        return mainImgUrl;
    }

    public void setMainImgUrl(String mainImgUrl) {
        this.mainImgUrl = mainImgUrl;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getMutex() {
        return mutex;
    }

    public void setMutex(String mutex) {
        this.mutex = mutex;
    }

    public String getTexture() {
        return texture;
    }

    public void setTexture(String texture) {
        this.texture = texture;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getBrandLogo() {
        return brandLogo;
    }

    public void setBrandLogo(String brandLogo) {
        this.brandLogo = brandLogo;
    }

    public int getIsCollectFlag() {
        return isCollectFlag;
    }

    public void setIsCollectFlag(int isCollectFlag) {
        this.isCollectFlag = isCollectFlag;
    }

    /**
     * Returns the stored list itself, not a copy, so callers who change it change this item, and
     * an unset list comes back null.
     */
    public List<Size> getSizes() {
        return sizes;
    }

    public void setSizes(List<Size> sizes) {
        this.sizes = sizes;
    }

    /**
     * The underscore accessors keep the fields' capitalisation, as getBrand_Name does for
     * brand_Name, so callers must use these exact names.
     */
    public String getBrand_Name() {
        return brand_Name;
    }

    public void setBrand_Name(String brand_Name) {
        this.brand_Name = brand_Name;
    }

    public String getBuygoods_Url() {
        return buygoods_Url;
    }

    public void setBuygoods_Url(String buygoods_Url) {
        this.buygoods_Url = buygoods_Url;
    }

    public String getDesigner() {
        return designer;
    }

    public void setDesigner(String designer) {
        this.designer = designer;
    }

    public String getDesigner_Reason() {
        return designer_Reason;
    }

    public void setDesigner_Reason(String designer_Reason) {
        this.designer_Reason = designer_Reason;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getDisplay_Type() {
        return display_Type;
    }

    public void setDisplay_Type(String display_Type) {
        this.display_Type = display_Type;
    }

    public String getGoods_Status() {
        return goods_Status;
    }

    public void setGoods_Status(String goods_Status) {
        this.goods_Status = goods_Status;
    }

    public String getGoods_Type() {
        return goods_Type;
    }

    public void setGoods_Type(String goods_Type) {
        this.goods_Type = goods_Type;
    }

    public String getGroup_Account() {
        return group_Account;
    }

    public void setGroup_Account(String group_Account) {
        this.group_Account = group_Account;
    }

    public String getGroup_Name() {
        return group_Name;
    }

    public void setGroup_Name(String group_Name) {
        this.group_Name = group_Name;
    }

    public String getGroup_Pkid() {
        return group_Pkid;
    }

    public void setGroup_Pkid(String group_Pkid) {
        this.group_Pkid = group_Pkid;
    }

    public String getGroup_Price() {
        return group_Price;
    }

    public void setGroup_Price(String group_Price) {
        this.group_Price = group_Price;
    }

    public String getGroup_Remarks() {
        return group_Remarks;
    }

    public void setGroup_Remarks(String group_Remarks) {
        this.group_Remarks = group_Remarks;
    }

    public String getGroup_Thumbnail() {
        return group_Thumbnail;
    }

    public void setGroup_Thumbnail(String group_Thumbnail) {
        this.group_Thumbnail = group_Thumbnail;
    }

    public String getIs_3Dmodel() {
        return is_3Dmodel;
    }

    public void setIs_3Dmodel(String is_3Dmodel) {
        this.is_3Dmodel = is_3Dmodel;
    }

    public String getIs_Shipping() {
        return is_Shipping;
    }

    public void setIs_Shipping(String is_Shipping) {
        this.is_Shipping = is_Shipping;
    }

    public String getIs_Show() {
        return is_Show;
    }

    public void setIs_Show(String is_Show) {
        this.is_Show = is_Show;
    }

    public String getPopularity() {
        return popularity;
    }

    public void setPopularity(String popularity) {
        this.popularity = popularity;
    }

    public String getSort_No() {
        return sort_No;
    }

    public void setSort_No(String sort_No) {
        this.sort_No = sort_No;
    }

    public String getThumbnail_Url() {
        return thumbnail_Url;
    }

    public void setThumbnail_Url(String thumbnail_Url) {
        this.thumbnail_Url = thumbnail_Url;
    }

    public String getTshow_Pkid() {
        return tshow_Pkid;
    }

    public void setTshow_Pkid(String tshow_Pkid) {
        this.tshow_Pkid = tshow_Pkid;
    }

    public String getUpdate_Time() {
        return update_Time;
    }

    public void setUpdate_Time(String update_Time) {
        this.update_Time = update_Time;
    }
}

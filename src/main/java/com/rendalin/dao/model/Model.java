/*
 * Serializable data holder for one model record. It groups descriptive text fields, an int state,
 * Brand and Store references, and several GoodaFile assets. Model files and texture files each
 * come in a general, an Android and an iOS variant, held in separate fields. This class never
 * chooses between them, so callers pick the one for their platform. GoodsItem holds a Model, so
 * serializing a goods item also serializes this object and what it references.
 */
package com.rendalin.dao.model;

import com.rendalin.dao.brand.Brand;
import com.rendalin.dao.store.Store;
import com.rendalin.dao.sys.GoodaFile;

import java.io.Serializable;

public class Model implements Serializable {
    /**
     * Serialization follows this reference and the store reference, so Brand and Store objects
     * must be serializable at runtime for a Model to be written.
     */
    private Brand brand; //品牌信息
    private String dressTypes; //服装类型
    private String girard; //版型
    /**
     * A text id that the code does not tie to modelNo or sku; none of them is checked for
     * uniqueness.
     */
    private String id; //模型ID
    private GoodaFile modelAddress; //模型address
    private GoodaFile modelAddressAndroid; //模型address (Android)
    private GoodaFile modelAddressIOS; //模型address (iOS)
    private String modelNo; //模型编号
    private String modelname; //模型名字
    private GoodaFile modelpicture; //模型图片
    /**
     * Text, like GoodsItem.price, but not linked to it: changing one leaves the other untouched.
     */
    private String price; //模型价格
    private String recommend; //服装推荐
    private String sex; //性别
    private String sku; //sku
    /**
     * Stored as text, so ordering by it needs parsing: compared as strings, "10" sorts before "2".
     */
    private String sortNumber; //顺序
    /**
     * The only primitive field, so it reads 0 rather than null before setState is called.
     */
    private int state; //状态
    private Store store; //商店
    private String tag; //TAG 标签
    /**
     * The three texture fields mirror the three model-address fields, one per platform; nothing
     * keeps them in step.
     */
    private GoodaFile textureAddressArd; //texture address (Android)
    private GoodaFile textureAddressIos; //texture address (iOS)
    private GoodaFile textureaddress; //texture address
    private String texturename; //texture name

    public Brand getBrand() {
        return brand;
    }

    public String getDressTypes() {
        return dressTypes;
    }

    public String getGirard() {
        return girard;
    }

    public String getId() {
        return id;
    }

    public GoodaFile getModelAddress() {
        return modelAddress;
    }

    public GoodaFile getModelAddressAndroid() {
        return modelAddressAndroid;
    }

    public GoodaFile getModelAddressIOS() {
        return modelAddressIOS;
    }

    public String getModelNo() {
        return modelNo;
    }


    public String getModelname() {
        return modelname;
    }

    public GoodaFile getModelpicture() {
        return modelpicture;
    }

    public String getPrice() {
        return price;
    }

    public String getRecommend() {
        return recommend;
    }

    public String getSex() {
        return sex;
    }

    public String getSku() {
        return sku;
    }

    public String getSortNumber() {
        return sortNumber;
    }

    /**
     * Returns the raw int; this class defines no named states, so the meaning is left to callers.
     */
    public int getState() {
        return state;
    }

    public Store getStore() {
        return store;
    }

    public String getTag() {
        return tag;
    }

    public GoodaFile getTextureAddressArd() {
        return textureAddressArd;
    }

    public GoodaFile getTextureAddressIos() {
        return textureAddressIos;
    }

    public GoodaFile getTextureaddress() {
        return textureaddress;
    }

    public String getTexturename() {
        return texturename;
    }


    public void setBrand(Brand brand) {
        this.brand = brand;
    }

    public void setDressTypes(String dressTypes) {
        this.dressTypes = dressTypes;
    }

    public void setGirard(String girard) {
        this.girard = girard;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setModelAddress(GoodaFile modelAddress) {
        this.modelAddress = modelAddress;
    }

    public void setModelAddressAndroid(GoodaFile modelAddressAndroid) {
        this.modelAddressAndroid = modelAddressAndroid;
    }

    public void setModelAddressIOS(GoodaFile modelAddressIOS) {
        this.modelAddressIOS = modelAddressIOS;
    }

    public void setModelNo(String modelNo) {
        this.modelNo = modelNo;
    }

    public void setModelname(String modelname) {
        this.modelname = modelname;
    }

    public void setModelpicture(GoodaFile modelpicture) {
        this.modelpicture = modelpicture;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setSortNumber(String sortNumber) {
        this.sortNumber = sortNumber;
    }

    /**
     * Accepts any int, including negative values.
     */
    public void setState(int state) {
        this.state = state;
    }

    public void setStore(Store store) {
        this.store = store;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTextureAddressArd(GoodaFile textureAddressArd) {
        this.textureAddressArd = textureAddressArd;
    }

    public void setTextureAddressIos(GoodaFile textureAddressIos) {
        this.textureAddressIos = textureAddressIos;
    }

    public void setTextureaddress(GoodaFile textureaddress) {
        this.textureaddress = textureaddress;
    }

    public void setTexturename(String texturename) {
        this.texturename = texturename;
    }
}

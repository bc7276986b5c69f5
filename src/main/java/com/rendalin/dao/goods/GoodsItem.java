/*
 * Serializable data holder for one goods item. It bundles its own text fields with references to
 * its Brand, Model, Category list and GoodaFile images. Getters and setters only pass values and
 * references through, with no conversion or checks, so every field is null until set. Category
 * needs no import because it lives in this same package.
 */
package com.rendalin.dao.goods;

import com.rendalin.dao.brand.Brand;
import com.rendalin.dao.model.Model;
import com.rendalin.dao.sys.GoodaFile;

import java.io.Serializable;
import java.util.List;

/**
 * 商品
 */
public class GoodsItem implements Serializable {
    /**
     * Java serialization writes every object reachable from these fields, so each referenced
     * Brand, Model, Category and GoodaFile must be serializable at runtime, or writing fails with
     * NotSerializableException.
     */
    private Brand brand; //品牌信息
    /**
     * id, objid and goodsid are three separate fields; setting one never updates the others.
     */
    private String id; //商品唯一ID
    private String objid; //商品唯一ID
    private String goodsid; //商品唯一ID
    private String itemcode; //商品编码
    private String name; //商品名称
    /**
     * Held as a String, so callers must parse it before doing arithmetic; null or non-numeric text
     * is not rejected here.
     */
    private String price; //商品零售价
    private Model model; //模型信息
    private List<Category> subcategory; //分类信息
    private Category category; //分类
    private GoodaFile mainimg; //主图
    private List<GoodaFile> displayimg; //展示图
    private String detail; //详情描述
    private String createtime; //创建时间
    private String updatetime; //更新时间
    private String state; //商品状态

    public Brand getBrand() {
        return brand;
    }

    public Category getCategory() {
        return category;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getDetail() {
        return detail;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this item.
     */
    public List<GoodaFile> getDisplayimg() {
        return displayimg;
    }

    public String getGoodsid() {
        return goodsid;
    }

    public String getId() {
        return id;
    }

    public String getItemcode() {
        return itemcode;
    }

    public GoodaFile getMainimg() {
        return mainimg;
    }

    public Model getModel() {
        return model;
    }

    public String getName() {
        return name;
    }

    public String getObjid() {
        return objid;
    }

    public String getPrice() {
        return price;
    }

    public String getState() {
        return state;
    }

    public List<Category> getSubcategory() {
        return subcategory;
    }

    public String getUpdatetime() {
        return updatetime;
    }


    public void setBrand(Brand brand) {
        this.brand = brand;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list also
     * change this item.
     */
    public void setDisplayimg(List<GoodaFile> displayimg) {
        this.displayimg = displayimg;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setItemcode(String itemcode) {
        this.itemcode = itemcode;
    }

    public void setMainimg(GoodaFile mainimg) {
        this.mainimg = mainimg;
    }

    public void setModel(Model model) {
        this.model = model;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setObjid(String objid) {
        this.objid = objid;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setSubcategory(List<Category> subcategory) {
        this.subcategory = subcategory;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }
}

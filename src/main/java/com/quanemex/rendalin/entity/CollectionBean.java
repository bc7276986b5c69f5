/*
 * Holds one goods record for serialization, combining Brand, Category, GoodaFile and Model objects
 * with plain text fields. Every setter stores its argument and every getter returns that same
 * reference, with no checks or copies. Fields stay null until set. Serializing an instance
 * succeeds only if the referenced Brand, Category, GoodaFile and Model objects are serializable
 * too.
 */
package com.quanemex.rendalin.entity;

import com.rendalin.dao.brand.Brand;
import com.rendalin.dao.goods.Category;
import com.rendalin.dao.sys.GoodaFile;

import java.io.Serializable;
import java.util.List;

public class CollectionBean implements Serializable{
	/**
	 * 商品品牌信息
	 */
	private Brand brand;
	/**
	 * 商品分类信息
	 */
	private Category category;
	/**
	 * 创建时间
	 */
	private String createtime;
	/**
	 * 商品详情
	 */
	private String detail;
	/**
	 * 展示图片列表
	 */
	private List<GoodaFile> displayimg;
	/**
	 * 商品ID
	 */
	private String goodsid;
	/**
	 * 商品ID 唯一标示符
	 */
	private String id;
	
	/**
	 * Has no description, unlike its neighbours, and like the other text fields it is stored
	 * exactly as set.
	 */
	private String itemcode;
	/**
	 * 主图
	 */
	private GoodaFile mainimg;
	/**
	 * 3D模型
	 */
	private com.rendalin.dao.model.Model model;
	/**
	 * 商品名称
	 */
	private String name;
	/**
	 * 商品单价
	 */
	private String price;
	/**
	 * 状态
	 */
	private String state;
	/**
	 * 二级分类信息
	 */
	private List<Category> subcategory;
	/**
	 * 更改时间
	 */
	private String updatetime;
	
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
	 * Returns the stored list object, so adding to or removing from it changes this bean's images
	 * directly.
	 */
	public List<GoodaFile> getDisplayimg() {
		return displayimg;
	}


	public String getGoodsid() {
		return goodsid;
	}


	/**
	 * id and goodsid are separate fields, and setting one never fills the other, so callers must
	 * set each one they need.
	 */
	public String getId() {
		return id;
	}
	
	public String getItemcode() {
		return itemcode;
	}


	public GoodaFile getMainimg() {
		return mainimg;
	}


	/**
	 * The type is fully qualified because the simple name Model in this package resolves to
	 * com.quanemex.rendalin.entity.Model, which is a different class.
	 */
	public com.rendalin.dao.model.Model getModel() {
		return model;
	}


	public String getName() {
		return name;
	}


	/**
	 * The price is text, so it is never parsed or checked for a number here, and sorting it sorts
	 * as text.
	 */
	public String getPrice() {
		return price;
	}


	public String getState() {
		return state;
	}


	/**
	 * Returns the stored list object itself, so edits made through it change this bean.
	 */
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
	 * Keeps the caller's list rather than a copy, so later changes to that list show up here.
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


	public void setModel(com.rendalin.dao.model.Model model) {
		this.model = model;
	}


	public void setName(String name) {
		this.name = name;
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

package com.quanemex.rendalin.entity;

/**
 * Goods model record of this package, separate from the com.rendalin.dao.model.Model held by
 * CollectionBean. Nothing here converts between the two.
 */
public class Model {
	
	/**
	 * All fields are strings with no defaults, so each stays null until set. model_size and
	 * model_type are neither parsed nor checked.
	 */
	private String goods_pkid;
	private String model_pkid;
	private String model_name;
	private String model_type;
	private String model_size;
	/**
	 * Field and accessor names keep the spelling assetbunlde as written. Changing it alters the
	 * bean property name.
	 */
	private String assetbunlde_file;
	private String pic_url;
	private String texture;



	/**
	 * @return assetbunlde_file assetbunlde_file
	 */
	public String getAssetbunlde_file() {
		return assetbunlde_file;
	}

	/**
	 * @return goods_pkid goods_pkid
	 */
	public String getGoods_pkid() {
		return goods_pkid;
	}

	/**
	 * @return model_name
	 */
	public String getModel_name() {
		return model_name;
	}
	/**
	 * @return model_pkid
	 */
	public String getModel_pkid() {
		return model_pkid;
	}

	/**
	 * @return model_size
	 */
	public String getModel_size() {
		return model_size;
	}

	/**
	 * @return model_type
	 */
	public String getModel_type() {
		return model_type;
	}
	/**
	 * @return pic_url
	 */
	public String getPic_url() {
		return pic_url;
	}
	/**
	 * @return texture
	 */
	public String getTexture() {
		return texture;
	}
	/**
	 * @param assetbunlde_file
	 *            assetbunlde_file
	 */
	public void setAssetbunlde_file(String assetbunlde_file) {
		this.assetbunlde_file = assetbunlde_file;
	}
	/**
	 * @param goods_pkid
	 *            goods_pkid
	 */
	public void setGoods_pkid(String goods_pkid) {
		this.goods_pkid = goods_pkid;
	}
	/**
	 * @param model_name
	 */
	public void setModel_name(String model_name) {
		this.model_name = model_name;
	}
	/**
	 * @param model_pkid
	 */
	public void setModel_pkid(String model_pkid) {
		this.model_pkid = model_pkid;
	}
	/**
	 * @param model_size
	 */
	public void setModel_size(String model_size) {
		this.model_size = model_size;
	}
	/**
	 * @param model_type
	 */
	public void setModel_type(String model_type) {
		this.model_type = model_type;
	}
	/**
	 * @param pic_url
	 */
	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}

	
	/**
	 * @param texture
	 */
	public void setTexture(String texture) {
		this.texture = texture;
	}

}

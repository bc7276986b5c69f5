package com.quanemex.rendalin.entity;

/**
 * Flat record of one goods entry with its brand, designer, group, picture and body placement data.
 * Every field is a String, so this class does no parsing, defaulting or validation. Each value is
 * null until its setter runs.
 */
public class GoodDetails {

	/**
	 * Accessor names follow the field names exactly, mixed case included. Renaming a field without
	 * its getter and setter makes the field and its bean property names differ for
	 * reflection-based tools.
	 */
	private String brand_Name;

	private String brand_comment;

	private String brand_logo;

	/**
	 * Brand values are held per goods entry rather than shared, so two entries of one brand can
	 * carry differing brand text.
	 */
	private String brand_pkid;

	private String brand_url;

	private String brand_website;

	private String buygoods_Url;

	/**
	 * Designer values are plain text and image references. None is required, so each may be null.
	 */
	private String designer;

	private String designer_Reason;

	private String designer_image;

	private String designer_introduction;

	/**
	 * Discount is held as text. Nothing here relates it to goods_price or sale_price.
	 */
	private String discount;

	private String display_Type;

	private String goods_Status;

	private String goods_Type;

	private String goods_code;

	private String goods_color;

	private String goods_itemno;

	private String goods_name;

	/**
	 * goods_pkid, goods_code and goods_itemno are separate identifiers held as given. Nothing here
	 * keeps them consistent with each other.
	 */
	private String goods_pkid;

	/**
	 * Original price and sale price are separate strings. No rule, such as the sale price not
	 * exceeding the original price, is enforced here.
	 */
	private String goods_price;

	private String goods_style;

	private String goods_url;

	/**
	 * group_Account is a count held as text. A caller that needs a number must handle null, empty
	 * or non-numeric input itself.
	 */
	private String group_Account;

	private String group_Name;

	/**
	 * Group values are independent of the goods values, and any of them may be null when never
	 * set.
	 */
	private String group_Pkid;

	private String group_Price;

	private String group_Remarks;

	private String group_Thumbnail;

	/**
	 * Body box values are unparsed strings. Any conversion to numbers, and its failure on empty or
	 * non-numeric text, is left to the caller.
	 */
	private String human_height;

	private String human_originx;

	private String human_originy;

	private String human_width;

	/**
	 * The is_ flags are strings, not booleans, so callers compare text. No set of allowed values
	 * is checked here.
	 */
	private String is_3Dmodel;

	private String is_Shipping;

	private String is_Show;

	private String is_modelpic;

	private String nickname;

	private String picture_name;

	/**
	 * picture_nowurl and picture_orgurl are stored independently, and setting one never updates
	 * the other.
	 */
	private String picture_nowurl;

	private String picture_orgurl;

	private String picture_path;

	private String picture_pkid;

	/**
	 * Popularity is a count stored as text. This class never increments or checks it.
	 */
	private String popularity;

	private String sale_price;

	private String shop_pkid;

	/**
	 * Shoulder point coordinates are strings like the body box values and need the same care when
	 * parsed. Nothing ties them to the body box.
	 */
	private String shoulder_pointx;

	private String shoulder_pointy;

	/**
	 * similar_color is one String. This class does not split it or match it against goods_color.
	 */
	private String similar_color;

	/**
	 * The sort order is held as text, so comparing these strings directly goes by characters and
	 * puts "10" before "9".
	 */
	private String sort_No;

	/**
	 * Although its accessor comments speak of a collection, thumbnail is a single String, and this
	 * class does not split it into items.
	 */
	private String thumbnail;

	/**
	 * thumbnail_Url is likewise one String and is not split here.
	 */
	private String thumbnail_Url;

	private String tshow_Pkid;

	/**
	 * Update time is free text. No date format is parsed or checked, so ordering by it depends on
	 * the format the producer writes.
	 */
	private String update_Time;

	/**
	 * user_id and nickname are set independently. Nothing here checks that they belong to the same
	 * user.
	 */
	private String user_id;

	/**
	 * @return brand_Name 品牌名称
	 */
	public String getBrand_Name() {
		return brand_Name;
	}

	/**
	 * @return brand_comment 品牌介绍
	 */
	public String getBrand_comment() {
		return brand_comment;
	}

	/**
	 * @return brand_logo 品牌logo
	 */
	public String getBrand_logo() {
		return brand_logo;
	}

	/**
	 * @return brand_pkid 品牌PKID
	 */
	public String getBrand_pkid() {
		return brand_pkid;
	}

	/**
	 * @return brand_url brand_url
	 */
	public String getBrand_url() {
		return brand_url;
	}

	/**
	 * @return brand_website 品牌网站
	 */
	public String getBrand_website() {
		return brand_website;
	}

	/**
	 * @return buygoods_Url 买图上链接
	 */
	public String getBuygoods_Url() {
		return buygoods_Url;
	}

	/**
	 * @return designer 设计师
	 */
	public String getDesigner() {
		return designer;
	}

	/**
	 * @return designer_Reason 设计师点评
	 */
	public String getDesigner_Reason() {
		return designer_Reason;
	}

	/**
	 * @return designer_image 设计师头像
	 */
	public String getDesigner_image() {
		return designer_image;
	}

	/**
	 * @return designer_introduction 设计师介绍
	 */
	public String getDesigner_introduction() {
		return designer_introduction;
	}

	/**
	 * @return discount 折扣
	 */
	public String getDiscount() {
		return discount;
	}

	/**
	 * @return display_Type 商品展现类型
	 */
	public String getDisplay_Type() {
		return display_Type;
	}

	/**
	 * @return goods_Status 商品状态
	 */
	public String getGoods_Status() {
		return goods_Status;
	}

	/**
	 * @return goods_Type 商品类型
	 */
	public String getGoods_Type() {
		return goods_Type;
	}

	/**
	 * @return goods_code 商品code码
	 */
	public String getGoods_code() {
		return goods_code;
	}

	/**
	 * @return goods_color 商品颜色
	 */
	public String getGoods_color() {
		return goods_color;
	}

	/**
	 * @return goods_itemno 商品编号
	 */
	public String getGoods_itemno() {
		return goods_itemno;
	}

	/**
	 * @return goods_name 商品名称
	 */
	public String getGoods_name() {
		return goods_name;
	}

	/**
	 * @return goods_pkid 商品PKID
	 */
	public String getGoods_pkid() {
		return goods_pkid;
	}

	/**
	 * @return goods_price 商品原价
	 */
	public String getGoods_price() {
		return goods_price;
	}

	/**
	 * @return goods_style 商品风格
	 */
	public String getGoods_style() {
		return goods_style;
	}

	/**
	 * @return goods_url 商品URL
	 */
	public String getGoods_url() {
		return goods_url;
	}

	/**
	 * @return group_Account 拼团数量
	 */
	public String getGroup_Account() {
		return group_Account;
	}

	/**
	 * @return group_Name 拼团名称
	 */
	public String getGroup_Name() {
		return group_Name;
	}

	/**
	 * @return group_Pkid 拼团PKID
	 */
	public String getGroup_Pkid() {
		return group_Pkid;
	}

	/**
	 * @return group_Price 拼团价格
	 */
	public String getGroup_Price() {
		return group_Price;
	}

	/**
	 * @return group_Remarks 备注
	 */
	public String getGroup_Remarks() {
		return group_Remarks;
	}

	/**
	 * @return group_Thumbnail 拼团图片
	 */
	public String getGroup_Thumbnail() {
		return group_Thumbnail;
	}

	/**
	 * @return human_height 人体高度
	 */
	public String getHuman_height() {
		return human_height;
	}

	/**
	 * @return human_originx 人体上X坐标
	 */
	public String getHuman_originx() {
		return human_originx;
	}

	/**
	 * @return human_originy 人体上Y坐标
	 */
	public String getHuman_originy() {
		return human_originy;
	}

	/**
	 * @return human_width 人体宽度
	 */
	public String getHuman_width() {
		return human_width;
	}

	/**
	 * @return is_3Dmodel 是否有3D模型
	 */
	public String getIs_3Dmodel() {
		return is_3Dmodel;
	}

	/**
	 * @return is_Shipping 是否包邮
	 */
	public String getIs_Shipping() {
		return is_Shipping;
	}

	/**
	 * @return is_Show 是否显示
	 */
	public String getIs_Show() {
		return is_Show;
	}

	/**
	 * @return is_modelpic 是否为模特图
	 */
	public String getIs_modelpic() {
		return is_modelpic;
	}

	/**
	 * @return nickname 用户昵称
	 */
	public String getNickname() {
		return nickname;
	}

	/**
	 * @return picture_name 图片名称
	 */
	public String getPicture_name() {
		return picture_name;
	}

	/**
	 * @return picture_nowurl 缩略图url
	 */
	public String getPicture_nowurl() {
		return picture_nowurl;
	}

	/**
	 * @return picture_orgurl 原图url
	 */
	public String getPicture_orgurl() {
		return picture_orgurl;
	}

	/**
	 * @return picture_path 图片保存路径
	 */
	public String getPicture_path() {
		return picture_path;
	}

	/**
	 * @return picture_pkid 图片PKID
	 */
	public String getPicture_pkid() {
		return picture_pkid;
	}

	/**
	 * @return popularity 被欣赏数量
	 */
	public String getPopularity() {
		return popularity;
	}

	/**
	 * @return sale_price 售价
	 */
	public String getSale_price() {
		return sale_price;
	}

	/**
	 * @return shop_pkid 商铺pkid
	 */
	public String getShop_pkid() {
		return shop_pkid;
	}

	/**
	 * @return shoulder_pointx 肩点X坐标
	 */
	public String getShoulder_pointx() {
		return shoulder_pointx;
	}

	/**
	 * @return shoulder_pointy 肩点Y坐标
	 */
	public String getShoulder_pointy() {
		return shoulder_pointy;
	}

	/**
	 * @return similar_color 相似颜色
	 */
	public String getSimilar_color() {
		return similar_color;
	}

	/**
	 * @return sort_No 分类排列序号
	 */
	public String getSort_No() {
		return sort_No;
	}

	/**
	 * @return thumbnail 缩略图集合
	 */
	public String getThumbnail() {
		return thumbnail;
	}

	/**
	 * @return thumbnail_Url 缩略图url集合
	 */
	public String getThumbnail_Url() {
		return thumbnail_Url;
	}

	/**
	 * @return tshow_Pkid 大图片的tshow_pkid
	 */
	public String getTshow_Pkid() {
		return tshow_Pkid;
	}

	/**
	 * @return update_Time 商品更新时间
	 */
	public String getUpdate_Time() {
		return update_Time;
	}

	/**
	 * @return user_id 用户id
	 */
	public String getUser_id() {
		return user_id;
	}

	/**
	 * @param brand_Name
	 *            品牌名称
	 */
	public void setBrand_Name(String brand_Name) {
		this.brand_Name = brand_Name;
	}

	/**
	 * @param brand_comment
	 *            品牌介绍
	 */
	public void setBrand_comment(String brand_comment) {
		this.brand_comment = brand_comment;
	}

	/**
	 * @param brand_logo
	 *            品牌logo
	 */
	public void setBrand_logo(String brand_logo) {
		this.brand_logo = brand_logo;
	}

	/**
	 * @param brand_pkid
	 *            品牌PKID
	 */
	public void setBrand_pkid(String brand_pkid) {
		this.brand_pkid = brand_pkid;
	}

	/**
	 * @param brand_url
	 *            brand_url
	 */
	public void setBrand_url(String brand_url) {
		this.brand_url = brand_url;
	}

	/**
	 * @param brand_website
	 *            品牌网站
	 */
	public void setBrand_website(String brand_website) {
		this.brand_website = brand_website;
	}

	/**
	 * @param buygoods_Url
	 *            买图上链接
	 */
	public void setBuygoods_Url(String buygoods_Url) {
		this.buygoods_Url = buygoods_Url;
	}

	/**
	 * @param designer
	 *            设计师
	 */
	public void setDesigner(String designer) {
		this.designer = designer;
	}

	/**
	 * @param designer_Reason
	 *            设计师点评
	 */
	public void setDesigner_Reason(String designer_Reason) {
		this.designer_Reason = designer_Reason;
	}

	/**
	 * @param designer_image
	 *            设计师头像
	 */
	public void setDesigner_image(String designer_image) {
		this.designer_image = designer_image;
	}

	/**
	 * @param designer_introduction
	 *            设计师介绍
	 */
	public void setDesigner_introduction(String designer_introduction) {
		this.designer_introduction = designer_introduction;
	}

	/**
	 * @param discount
	 *            折扣
	 */
	public void setDiscount(String discount) {
		this.discount = discount;
	}

	/**
	 * @param display_Type
	 *            商品展现类型
	 */
	public void setDisplay_Type(String display_Type) {
		this.display_Type = display_Type;
	}

	/**
	 * @param goods_Status
	 *            商品状态
	 */
	public void setGoods_Status(String goods_Status) {
		this.goods_Status = goods_Status;
	}

	/**
	 * @param goods_Type
	 *            商品类型
	 */
	public void setGoods_Type(String goods_Type) {
		this.goods_Type = goods_Type;
	}

	/**
	 * @param goods_code
	 *            商品code码
	 */
	public void setGoods_code(String goods_code) {
		this.goods_code = goods_code;
	}

	/**
	 * @param goods_color
	 *            商品颜色
	 */
	public void setGoods_color(String goods_color) {
		this.goods_color = goods_color;
	}

	/**
	 * @param goods_itemno
	 *            商品编号
	 */
	public void setGoods_itemno(String goods_itemno) {
		this.goods_itemno = goods_itemno;
	}

	/**
	 * @param goods_name
	 *            商品名称
	 */
	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	/**
	 * @param goods_pkid
	 *            商品PKID
	 */
	public void setGoods_pkid(String goods_pkid) {
		this.goods_pkid = goods_pkid;
	}

	/**
	 * @param goods_price
	 *            商品原价
	 */
	public void setGoods_price(String goods_price) {
		this.goods_price = goods_price;
	}

	/**
	 * @param goods_style
	 *            商品风格
	 */
	public void setGoods_style(String goods_style) {
		this.goods_style = goods_style;
	}

	/**
	 * @param goods_url
	 *            商品URL
	 */
	public void setGoods_url(String goods_url) {
		this.goods_url = goods_url;
	}

	/**
	 * @param group_Account
	 *            拼团数量
	 */
	public void setGroup_Account(String group_Account) {
		this.group_Account = group_Account;
	}

	/**
	 * @param group_Name
	 *            拼团名称
	 */
	public void setGroup_Name(String group_Name) {
		this.group_Name = group_Name;
	}

	/**
	 * @param group_Pkid
	 *            拼团PKID
	 */
	public void setGroup_Pkid(String group_Pkid) {
		this.group_Pkid = group_Pkid;
	}

	/**
	 * @param group_Price
	 *            拼团价格
	 */
	public void setGroup_Price(String group_Price) {
		this.group_Price = group_Price;
	}

	/**
	 * @param group_Remarks
	 *            备注
	 */
	public void setGroup_Remarks(String group_Remarks) {
		this.group_Remarks = group_Remarks;
	}

	/**
	 * @param group_Thumbnail
	 *            拼团图片
	 */
	public void setGroup_Thumbnail(String group_Thumbnail) {
		this.group_Thumbnail = group_Thumbnail;
	}

	/**
	 * @param human_height
	 *            人体高度
	 */
	public void setHuman_height(String human_height) {
		this.human_height = human_height;
	}

	/**
	 * @param human_originx
	 *            人体上X坐标
	 */
	public void setHuman_originx(String human_originx) {
		this.human_originx = human_originx;
	}

	/**
	 * @param human_originy
	 *            人体上Y坐标
	 */
	public void setHuman_originy(String human_originy) {
		this.human_originy = human_originy;
	}

	/**
	 * @param human_width
	 *            人体宽度
	 */
	public void setHuman_width(String human_width) {
		this.human_width = human_width;
	}

	/**
	 * @param is_3Dmodel
	 *            是否有3D模型
	 */
	public void setIs_3Dmodel(String is_3Dmodel) {
		this.is_3Dmodel = is_3Dmodel;
	}

	/**
	 * @param is_Shipping
	 *            是否包邮
	 */
	public void setIs_Shipping(String is_Shipping) {
		this.is_Shipping = is_Shipping;
	}

	/**
	 * @param is_Show
	 *            是否显示
	 */
	public void setIs_Show(String is_Show) {
		this.is_Show = is_Show;
	}

	/**
	 * @param is_modelpic
	 *            是否为模特图
	 */
	public void setIs_modelpic(String is_modelpic) {
		this.is_modelpic = is_modelpic;
	}

	/**
	 * @param nickname
	 *            用户昵称
	 */
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	/**
	 * @param picture_name
	 *            图片名称
	 */
	public void setPicture_name(String picture_name) {
		this.picture_name = picture_name;
	}

	/**
	 * @param picture_nowurl
	 *            缩略图url
	 */
	public void setPicture_nowurl(String picture_nowurl) {
		this.picture_nowurl = picture_nowurl;
	}

	/**
	 * @param picture_orgurl
	 *            原图url
	 */
	public void setPicture_orgurl(String picture_orgurl) {
		this.picture_orgurl = picture_orgurl;
	}

	/**
	 * @param picture_path
	 *            图片保存路径
	 */
	public void setPicture_path(String picture_path) {
		this.picture_path = picture_path;
	}

	/**
	 * @param picture_pkid
	 *            图片PKID
	 */
	public void setPicture_pkid(String picture_pkid) {
		this.picture_pkid = picture_pkid;
	}

	/**
	 * @param popularity
	 *            被欣赏数量
	 */
	public void setPopularity(String popularity) {
		this.popularity = popularity;
	}

	/**
	 * @param sale_price
	 *            售价
	 */
	public void setSale_price(String sale_price) {
		this.sale_price = sale_price;
	}

	/**
	 * @param shop_pkid
	 *            商铺pkid
	 */
	public void setShop_pkid(String shop_pkid) {
		this.shop_pkid = shop_pkid;
	}

	/**
	 * @param shoulder_pointx
	 *            肩点X坐标
	 */
	public void setShoulder_pointx(String shoulder_pointx) {
		this.shoulder_pointx = shoulder_pointx;
	}

	/**
	 * @param shoulder_pointy
	 *            肩点Y坐标
	 */
	public void setShoulder_pointy(String shoulder_pointy) {
		this.shoulder_pointy = shoulder_pointy;
	}

	/**
	 * @param similar_color
	 *            相似颜色
	 */
	public void setSimilar_color(String similar_color) {
		this.similar_color = similar_color;
	}

	/**
	 * @param sort_No
	 *            分类排列序号
	 */
	public void setSort_No(String sort_No) {
		this.sort_No = sort_No;
	}

	/**
	 * @param thumbnail
	 *            缩略图集合
	 */
	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	/**
	 * @param thumbnail_Url
	 *            缩略图url集合
	 */
	public void setThumbnail_Url(String thumbnail_Url) {
		this.thumbnail_Url = thumbnail_Url;
	}

	/**
	 * @param tshow_Pkid
	 *            大图片的tshow_pkid
	 */
	public void setTshow_Pkid(String tshow_Pkid) {
		this.tshow_Pkid = tshow_Pkid;
	}

	/**
	 * @param update_Time
	 *            商品更新时间
	 */
	public void setUpdate_Time(String update_Time) {
		this.update_Time = update_Time;
	}

	/**
	 * @param user_id
	 *            用户id
	 */
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

}

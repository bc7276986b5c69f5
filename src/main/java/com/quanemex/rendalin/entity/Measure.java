/*
 * Holds one record of values named after body sizes, eye positions, a measuring box and model
 * images, tied to a user_id. It is a flat set of text fields with one getter and one setter each.
 * Every field is a String that starts as null, and the accessors store and return values
 * unchanged, so no unit, range or numeric check happens here. The fields are independent: nothing
 * keeps the eye coordinates or measuringbox values consistent with each other or with
 * measured_image.
 */
package com.quanemex.rendalin.entity;

public class Measure {
	/**
	 * measured_id and user_id are plain Strings. Nothing requires either to be set before the
	 * other fields are filled.
	 */
	private String measured_id;
	private String user_id;
	private String model_name;
	private String model_img;
	/**
	 * Heights, weights and lengths are text. For example, "170" and "170.0" are unequal Strings,
	 * so comparing raw values can disagree with comparing numbers.
	 */
	private String user_height;
	private String user_weight;
	private String head_height;
	private String body_height;
	private String under_height;
	private String shoulder_width;
	private String arm_length;
	private String leg_length;
	/**
	 * bust, waist and hip are kept as separate text values, and the class computes nothing from
	 * them.
	 */
	private String bust;
	private String waist;
	private String hip;
	/**
	 * The four eye fields form two x/y pairs by name only. Setting lefteyex without lefteyey
	 * leaves lefteyey null.
	 */
	private String lefteyex;
	private String lefteyey;
	private String righteyex;
	private String righteyey;
	/**
	 * chest_width and waist_width are stored apart from bust and waist, and the class does not
	 * relate the two sets.
	 */
	private String chest_width;
	private String waist_width;
	private String measured_image;
	/**
	 * measuringboxx, measuringboxy, measuringboxweight and measuringboxheight are four separate
	 * fields set one by one, so a reader may find some filled and others still null.
	 */
	private String measuringboxx;
	private String measuringboxy;
	private String measuringboxweight;
	private String measuringboxheight;
	/**
	 * is_default_show and the later is_use act as flags but accept any String, including null.
	 */
	private String is_default_show;
	private String texture_img;
	private String is_use;
	/**
	 * model_point is a single String, so several points would have to be packed into one text
	 * value by the caller.
	 */
	private String model_point;
	private String color;
	/**
	 * big_arm, small_arm, big_leg and small_leg are independent text values with no ordering or
	 * size rule between them.
	 */
	private String big_arm;
	private String small_arm;
	private String big_leg;
	private String small_leg;
	private String unnaming_no;
	/**
	 * Each getter returns the value last passed to its setter, or null if that setter was never
	 * called.
	 */
	public String getMeasured_id() {
		return measured_id;
	}
	/**
	 * Each setter replaces the previous value outright, including with null or an empty string.
	 */
	public void setMeasured_id(String measured_id) {
		this.measured_id = measured_id;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getModel_name() {
		return model_name;
	}
	public void setModel_name(String model_name) {
		this.model_name = model_name;
	}
	public String getModel_img() {
		return model_img;
	}
	public void setModel_img(String model_img) {
		this.model_img = model_img;
	}
	public String getUser_height() {
		return user_height;
	}
	public void setUser_height(String user_height) {
		this.user_height = user_height;
	}
	public String getUser_weight() {
		return user_weight;
	}
	public void setUser_weight(String user_weight) {
		this.user_weight = user_weight;
	}
	public String getHead_height() {
		return head_height;
	}
	public void setHead_height(String head_height) {
		this.head_height = head_height;
	}
	public String getBody_height() {
		return body_height;
	}
	public void setBody_height(String body_height) {
		this.body_height = body_height;
	}
	public String getUnder_height() {
		return under_height;
	}
	public void setUnder_height(String under_height) {
		this.under_height = under_height;
	}
	public String getShoulder_width() {
		return shoulder_width;
	}
	public void setShoulder_width(String shoulder_width) {
		this.shoulder_width = shoulder_width;
	}
	public String getArm_length() {
		return arm_length;
	}
	public void setArm_length(String arm_length) {
		this.arm_length = arm_length;
	}
	public String getLeg_length() {
		return leg_length;
	}
	public void setLeg_length(String leg_length) {
		this.leg_length = leg_length;
	}
	public String getBust() {
		return bust;
	}
	public void setBust(String bust) {
		this.bust = bust;
	}
	public String getWaist() {
		return waist;
	}
	public void setWaist(String waist) {
		this.waist = waist;
	}
	public String getHip() {
		return hip;
	}
	public void setHip(String hip) {
		this.hip = hip;
	}
	public String getLefteyex() {
		return lefteyex;
	}
	public void setLefteyex(String lefteyex) {
		this.lefteyex = lefteyex;
	}
	public String getLefteyey() {
		return lefteyey;
	}
	public void setLefteyey(String lefteyey) {
		this.lefteyey = lefteyey;
	}
	public String getRighteyex() {
		return righteyex;
	}
	public void setRighteyex(String righteyex) {
		this.righteyex = righteyex;
	}
	public String getRighteyey() {
		return righteyey;
	}
	public void setRighteyey(String righteyey) {
		this.righteyey = righteyey;
	}
	public String getChest_width() {
		return chest_width;
	}
	public void setChest_width(String chest_width) {
		this.chest_width = chest_width;
	}
	public String getWaist_width() {
		return waist_width;
	}
	public void setWaist_width(String waist_width) {
		this.waist_width = waist_width;
	}
	public String getMeasured_image() {
		return measured_image;
	}
	public void setMeasured_image(String measured_image) {
		this.measured_image = measured_image;
	}
	public String getMeasuringboxx() {
		return measuringboxx;
	}
	public void setMeasuringboxx(String measuringboxx) {
		this.measuringboxx = measuringboxx;
	}
	public String getMeasuringboxy() {
		return measuringboxy;
	}
	public void setMeasuringboxy(String measuringboxy) {
		this.measuringboxy = measuringboxy;
	}
	public String getMeasuringboxweight() {
		return measuringboxweight;
	}
	public void setMeasuringboxweight(String measuringboxweight) {
		this.measuringboxweight = measuringboxweight;
	}
	public String getMeasuringboxheight() {
		return measuringboxheight;
	}
	public void setMeasuringboxheight(String measuringboxheight) {
		this.measuringboxheight = measuringboxheight;
	}
	public String getIs_default_show() {
		return is_default_show;
	}
	public void setIs_default_show(String is_default_show) {
		this.is_default_show = is_default_show;
	}
	public String getTexture_img() {
		return texture_img;
	}
	public void setTexture_img(String texture_img) {
		this.texture_img = texture_img;
	}
	public String getIs_use() {
		return is_use;
	}
	public void setIs_use(String is_use) {
		this.is_use = is_use;
	}
	public String getModel_point() {
		return model_point;
	}
	public void setModel_point(String model_point) {
		this.model_point = model_point;
	}
	public String getColor() {
		return color;
	}
	public void setColor(String color) {
		this.color = color;
	}
	public String getBig_arm() {
		return big_arm;
	}
	public void setBig_arm(String big_arm) {
		this.big_arm = big_arm;
	}
	public String getSmall_arm() {
		return small_arm;
	}
	public void setSmall_arm(String small_arm) {
		this.small_arm = small_arm;
	}
	public String getBig_leg() {
		return big_leg;
	}
	public void setBig_leg(String big_leg) {
		this.big_leg = big_leg;
	}
	public String getSmall_leg() {
		return small_leg;
	}
	public void setSmall_leg(String small_leg) {
		this.small_leg = small_leg;
	}
	public String getUnnaming_no() {
		return unnaming_no;
	}
	public void setUnnaming_no(String unnaming_no) {
		this.unnaming_no = unnaming_no;
	}
	
	
}

/*
 * Holds a category's cat_pkid and cat_name with childArray. Despite its name, childArray is one
 * String, so any child list must be encoded as text by callers.
 */
package com.quanemex.rendalin.entity;

public class FatherCategory {

	private String childArray;
	private String cat_pkid;
	private String cat_name;
	
	public String getChildArray() {
		return childArray;
	}
	public void setChildArray(String childArray) {
		this.childArray = childArray;
	}
	public String getCat_pkid() {
		return cat_pkid;
	}
	public void setCat_pkid(String cat_pkid) {
		this.cat_pkid = cat_pkid;
	}
	public String getCat_name() {
		return cat_name;
	}
	public void setCat_name(String cat_name) {
		this.cat_name = cat_name;
	}
	
	
}

/*
 * Holds one category as ten string fields with plain accessors; every field, including cat_pkid,
 * parent_id, sort_order and is_show, is text, and each reads null until set.
 */
package com.quanemex.rendalin.entity;

import java.io.Serializable;

/**
 * A category of the older web service.
 */
public class CategoryEntity implements Serializable {

    private String cat_code;
    private String cat_desc;
    private String cat_keywords;
    private String cat_name;
    /**
     * Ids held as Strings must be matched with equals; == compares references and can miss equal
     * text.
     */
    private String cat_pkid;
    private String filter_attr;
    private String is_show;
    private String parent_id;
    /**
     * sort_order compares as text, where "10" comes before "9", so parse it with Integer.parseInt
     * to order by number; expect NumberFormatException for null or non-digit text.
     */
    private String sort_order;
    private String thumbnail;

    public String getCat_code() {
        return cat_code;
    }

    public void setCat_code(String cat_code) {
        this.cat_code = cat_code;
    }

    public String getCat_desc() {
        return cat_desc;
    }

    public void setCat_desc(String cat_desc) {
        this.cat_desc = cat_desc;
    }

    public String getCat_keywords() {
        return cat_keywords;
    }

    public void setCat_keywords(String cat_keywords) {
        this.cat_keywords = cat_keywords;
    }

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public String getCat_pkid() {
        return cat_pkid;
    }

    public void setCat_pkid(String cat_pkid) {
        this.cat_pkid = cat_pkid;
    }

    public String getFilter_attr() {
        return filter_attr;
    }

    public void setFilter_attr(String filter_attr) {
        this.filter_attr = filter_attr;
    }

    public String getIs_show() {
        return is_show;
    }

    public void setIs_show(String is_show) {
        this.is_show = is_show;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public String getSort_order() {
        return sort_order;
    }

    public void setSort_order(String sort_order) {
        this.sort_order = sort_order;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}

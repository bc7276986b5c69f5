/*
 * Four string fields with plain accessors; nothing here checks or converts them, so type and url
 * are exactly the text that was set.
 */
package com.quanemex.rendalin.entity;

import java.io.Serializable;

/**
 * A picture of the home page's carousel and where a tap leads.
 */
public class Banner implements Serializable {

    private String img;
    private String title;
    /**
     * type is text; compare it with the literal as the receiver of equals, so a null value gives
     * false instead of a NullPointerException.
     */
    private String type;
    private String url;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

/*
 * A plain Serializable bean for a brand. Both images are GoodaFile values holding paths, not image
 * data.
 */
package com.rendalin.dao.brand;

import com.rendalin.dao.sys.GoodaFile;

import java.io.Serializable;

/**
 * A brand with its logo and header image.
 */
public class Brand implements Serializable {

    /**
     * Ids are text, not numbers.
     */
    private String id;
    private String brandname;
    private String description;
    /**
     * Logo image; may be null when the brand has none.
     */
    private GoodaFile logo;
    /**
     * Header image of the brand page, with the same GoodaFile paths as the logo.
     */
    private GoodaFile brandimage;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBrandname() {
        return brandname;
    }

    public void setBrandname(String brandname) {
        this.brandname = brandname;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public GoodaFile getLogo() {
        return logo;
    }

    public void setLogo(GoodaFile logo) {
        this.logo = logo;
    }

    public GoodaFile getBrandimage() {
        return brandimage;
    }

    public void setBrandimage(GoodaFile brandimage) {
        this.brandimage = brandimage;
    }
}

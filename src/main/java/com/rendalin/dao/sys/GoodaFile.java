/*
 * A plain Serializable bean for a server file, pairing a full-size path with a small version's
 * path.
 */
package com.rendalin.dao.sys;

import java.io.Serializable;

/**
 * A file of the server's file system: the original and its small version, as paths under fileBaseUrl.
 */
public class GoodaFile implements Serializable {

    private String id;
    /**
     * Path of the full-size file.
     */
    private String src;
    /**
     * Path of the reduced version, for lists and thumbnails.
     */
    private String small;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getSmall() {
        return small;
    }

    public void setSmall(String small) {
        this.small = small;
    }
}

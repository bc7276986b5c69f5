/*
 * Holds four String fields describing the user, each with a getter and setter; nothing is checked
 * or derived, and unset fields stay null.
 */
package com.quanemex.rendalin.entity;

import java.io.Serializable;

/**
 * The logged-in user as the server describes it.
 */
public class Users implements Serializable {

    private String account;
    private String nickName;
    private String img;
    /**
     * Stored separately from account; this class never links the two or derives one from the
     * other.
     */
    private String IM_UserId;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getIM_UserId() {
        return IM_UserId;
    }

    public void setIM_UserId(String IM_UserId) {
        this.IM_UserId = IM_UserId;
    }
}

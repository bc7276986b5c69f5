/*
 * Carries the seven WeChat pay request values as Strings, each with a getter and setter. The class
 * only stores them and neither signs nor checks them.
 */
package com.quanemex.rendalin.entity;

import java.io.Serializable;

/**
 * The WeChat pay request parameters the server returns for an order to pay.
 */
public class WechatEntity implements Serializable {

    private String appid;
    private String noncestr;
    /**
     * Named package_wechat because package is a reserved word in Java and cannot be used as a
     * field name.
     */
    private String package_wechat;
    private String partnerid;
    private String prepayid;
    private String sign;
    /**
     * Kept as a String, so the getter returns exactly the text that was set, with no numeric
     * conversion.
     */
    private String timestamp;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getPackage_wechat() {
        return package_wechat;
    }

    public void setPackage_wechat(String package_wechat) {
        this.package_wechat = package_wechat;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}

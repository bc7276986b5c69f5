/*
 * Carries the order values as plain strings, read and written only through the paired accessors;
 * as a Serializable, an instance can travel in an Intent or Bundle.
 */
package com.quanemex.rendalin.entity;

import java.io.Serializable;

/**
 * The Alipay order parameters the server returns for an order to pay.
 */
public class AlipayEntity implements Serializable {

    /**
     * Every field starts null and stays null until its setter runs; nothing here checks that all
     * of them are present before use.
     */
    private String alipay_privatekey;
    private String notify_url;
    private String out_trade_no;
    private String partner;
    private String productdes;
    private String productname;
    /**
     * total_fee is text, not a number, so arithmetic needs parsing: Double.parseDouble("0.01")
     * gives 0.01, and parsing a null field throws.
     */
    private String total_fee;
    private String trade_type;

    public String getAlipay_privatekey() {
        return alipay_privatekey;
    }

    public void setAlipay_privatekey(String alipay_privatekey) {
        this.alipay_privatekey = alipay_privatekey;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public String getPartner() {
        return partner;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public String getProductdes() {
        return productdes;
    }

    public void setProductdes(String productdes) {
        this.productdes = productdes;
    }

    public String getProductname() {
        return productname;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }

    public String getTrade_type() {
        return trade_type;
    }

    public void setTrade_type(String trade_type) {
        this.trade_type = trade_type;
    }
}

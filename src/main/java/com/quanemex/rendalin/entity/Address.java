/*
 * Holds one address record as a Serializable bean; no serialVersionUID is declared, so Java
 * derives one from the fields, and adding or removing a field stops older serialized copies from
 * reading back.
 */
package com.quanemex.rendalin.entity;

import java.io.Serializable;

/**
 * A delivery address of the user's.
 */
public class Address implements Serializable {

    /**
     * The int fields addressId and state read 0 until set, and the strings read null, so callers
     * check before using them.
     */
    private int addressId;
    private String areaCode;
    private String phone;
    private String name;
    private String account;
    private String address;
    private int state;

    public int getAddressId() {
        return addressId;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}

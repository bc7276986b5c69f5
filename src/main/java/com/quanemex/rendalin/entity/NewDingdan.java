/*
 * Carries the data of one order to pay as plain Serializable fields, each with a getter and
 * setter; nothing is computed from them.
 */
package com.quanemex.rendalin.entity;

import java.io.Serializable;

/**
 * An order to pay: its address, its orders and its prices.
 */
public class NewDingdan implements Serializable {

    private String address;
    private String name;
    private String phone;
    /**
     * addressId and the address text are set independently; changing one never updates the other.
     */
    private int addressId;
    private String areaCode;
    /**
     * One String stands for all the orders, and the class applies no format or check to it.
     */
    private String orderIds;
    /**
     * orderPrice, postage and productsPrice are separate Strings, so this class never checks that
     * they add up; postage is text here but a double in NewCart.
     */
    private String orderPrice;
    private String postage;
    private String productsPrice;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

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

    public String getOrderIds() {
        return orderIds;
    }

    public void setOrderIds(String orderIds) {
        this.orderIds = orderIds;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public String getPostage() {
        return postage;
    }

    public void setPostage(String postage) {
        this.postage = postage;
    }

    public String getProductsPrice() {
        return productsPrice;
    }

    public void setProductsPrice(String productsPrice) {
        this.productsPrice = productsPrice;
    }
}

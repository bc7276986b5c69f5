/*
 * Keeps two NewCart lists and one NewDingdan in static fields, so every caller in the process
 * reads and replaces the same instances through plain getters and setters. The getters return the
 * live lists, so adding or removing items changes the shared state directly.
 */
package com.quanemex.rendalin.util;

import com.quanemex.rendalin.entity.NewCart;
import com.quanemex.rendalin.entity.NewDingdan;

import java.util.ArrayList;

public class CartUtils {
	
	static ArrayList<NewCart> cartDelList=new ArrayList<NewCart>();
	static ArrayList<NewCart> cartList=new ArrayList<NewCart>();
	/**
	 * Null until setDingdan is called.
	 */
	static NewDingdan dingdan;
	
	
	public static ArrayList<NewCart> getCartDelList() {
		return cartDelList;
	}
	public static void setCartDelList(ArrayList<NewCart> cartDelList) {
		CartUtils.cartDelList = cartDelList;
	}

	public static ArrayList<NewCart> getCartList() {
		return cartList;
	}
	public static void setCartList(ArrayList<NewCart> cartList) {
		CartUtils.cartList = cartList;
	}
	public static NewDingdan getDingdan() {
		return dingdan;
	}
	public static void setDingdan(NewDingdan dingdan) {
		CartUtils.dingdan = dingdan;
	}

	
	

}

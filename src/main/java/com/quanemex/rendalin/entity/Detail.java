/*
 * Pairs a list of goods detail records with a list of goods size records, storing and returning
 * each ArrayList as given. Both lists start null.
 */
package com.quanemex.rendalin.entity;

import java.util.ArrayList;

public class Detail {
	
	private ArrayList<GoodDetails> detailList;
	private ArrayList<GoodsSize> sizeList;
	
	public ArrayList<GoodDetails> getDetailList() {
		return detailList;
	}
	public ArrayList<GoodsSize> getSizeList() {
		return sizeList;
	}
	public void setDetailList(ArrayList<GoodDetails> detailList) {
		this.detailList = detailList;
	}
	public void setSizeList(ArrayList<GoodsSize> sizeList) {
		this.sizeList = sizeList;
	}

}

/*
 * A mutable pair of a county name and its code, filled either by the two-argument constructor or
 * by the setters.
 */
package com.bellara.cascade.model;

public class CountyModel {

	private String name;
	private String county_code;

	public CountyModel() {
	}

	/**
	 * The second argument is stored as county_code, which toString prints under the label zipcode.
	 */
	public CountyModel(String name, String zipcode) {
		this.name = name;
		this.county_code = zipcode;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}


	@Override
	public String toString() {
		return "CountyModel [name=" + name + ", zipcode=" + county_code + "]";
	}

	public String getCounty_code() {
		return county_code;
	}

	public void setCounty_code(String county_code) {
		this.county_code = county_code;
	}
}

/*
 * Serializable record of one fund: code, name, price and share, all kept as strings exactly as
 * set, with no parsing.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;

public class ActualAccountFundData implements Serializable {
	private String code;
	private String name;
	/**
	 * price and share are strings, so any arithmetic needs the caller to parse them first.
	 */
	private String price;
	private String share;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getShare() {
		return share;
	}

	public void setShare(String share) {
		this.share = share;
	}

}

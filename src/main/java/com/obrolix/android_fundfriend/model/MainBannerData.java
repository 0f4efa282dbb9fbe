/*
 * Serializable holder for five text fields of a banner entry, set and read one by one with no
 * validation; each field stays null until its setter is called.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;

public class MainBannerData implements Serializable {
	private String code;
	/**
	 * Text here, while SearchFundResultData keeps a field of this name as an int, so moving a
	 * value between them needs a conversion.
	 */
	private String fund_money_type;
	private String fund_name;
	private String h5_url;
	private String title;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getFund_money_type() {
		return fund_money_type;
	}

	public void setFund_money_type(String fund_money_type) {
		this.fund_money_type = fund_money_type;
	}

	public String getFund_name() {
		return fund_name;
	}

	public void setFund_name(String fund_name) {
		this.fund_name = fund_name;
	}

	public String getH5_url() {
		return h5_url;
	}

	public void setH5_url(String h5_url) {
		this.h5_url = h5_url;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}

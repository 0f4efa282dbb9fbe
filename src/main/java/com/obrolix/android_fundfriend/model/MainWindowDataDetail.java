/*
 * Serializable record of a window item with ten text fields and plain accessors. Five of them
 * (code, fund_money_type, fund_name, h5_url and title) match MainBannerData by name and type, but
 * the two classes share no supertype, so values are copied field by field rather than cast.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;

public class MainWindowDataDetail implements Serializable {
	private String code;
	private String fund_money_type;
	private String fund_name;
	private String h5_url;
	/**
	 * The image and share fields are independent of h5_url, and nothing here fills one from
	 * another.
	 */
	private String normal_image_url;
	private String shareContent;
	private String shareTitle;
	/**
	 * Held as text exactly as set; no parsing or formatting happens in this class.
	 */
	private String time_show;
	private String title;
	private String type;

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

	public String getNormal_image_url() {
		return normal_image_url;
	}

	public void setNormal_image_url(String normal_image_url) {
		this.normal_image_url = normal_image_url;
	}

	public String getShareContent() {
		return shareContent;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public String getShareTitle() {
		return shareTitle;
	}

	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}

	public String getTime_show() {
		return time_show;
	}

	public void setTime_show(String time_show) {
		this.time_show = time_show;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}

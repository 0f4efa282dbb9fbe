/*
 * Serializable record of twelve strings for one guide entry: a code, a fund money type and name,
 * an h5_url, two image URLs, a model, a share title and content, a timeout, a title and a type.
 * Every accessor passes its value through unchanged, with no URL or number checks, so callers
 * choose which fields apply for a given type.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;

public class HomeGuideDataSubstance implements Serializable {
	private String code;
	private String fund_money_type;
	private String fund_name;
	private String h5_url;
	/**
	 * image_url and web_image_url are separate fields; neither falls back to the other when null.
	 */
	private String image_url;
	private String model;
	private String shareContent;
	private String shareTitle;
	/**
	 * timeout is text, so it must be parsed before it is used as a number, and this class does not
	 * fix its unit.
	 */
	private String timeout;
	private String title;
	private String type;
	private String web_image_url;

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

	public String getImage_url() {
		return image_url;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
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

	public String getTimeout() {
		return timeout;
	}

	public void setTimeout(String timeout) {
		this.timeout = timeout;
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

	public String getWeb_image_url() {
		return web_image_url;
	}

	public void setWeb_image_url(String web_image_url) {
		this.web_image_url = web_image_url;
	}

}

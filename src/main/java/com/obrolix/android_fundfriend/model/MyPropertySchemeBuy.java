/*
 * Describes one bought fund within a scheme and is kept in the buy list of
 * MyPropertyChildListData. Rates, current price and share are floats, while price, redemption and
 * isPay are text, and no link between them is enforced.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;

public class MyPropertySchemeBuy implements Serializable
{
	private String fundName;
	private String fundCode;
	/**
	 * Float fields default to 0.0 when never set, so an unset rate cannot be told apart from a
	 * real zero.
	 */
	private float buyRate;
	private float currentPrice;
	private float profitRate;
	/**
	 * isPay and redemption are strings stored exactly as given; nothing here interprets their
	 * values.
	 */
	private String isPay;
	private String redemption;
	private String addTime;
	private String price;
	private float share;
	/**
	 * detailId is text kept apart from fundCode, and neither value is checked for uniqueness.
	 */
	private String detailId;
	public String getFundCode() {
		return fundCode;
	}
	public void setFundCode(String fundCode) {
		this.fundCode = fundCode;
	}
	public float getBuyRate() {
		return buyRate;
	}
	public void setBuyRate(float buyRate) {
		this.buyRate = buyRate;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public float getShare() {
		return share;
	}
	public void setShare(float share) {
		this.share = share;
	}
	public float getCurrentPrice() {
		return currentPrice;
	}
	public void setCurrentPrice(float currentPrice) {
		this.currentPrice = currentPrice;
	}
	public float getProfitRate() {
		return profitRate;
	}
	public void setProfitRate(float profitRate) {
		this.profitRate = profitRate;
	}
	public String getFundName() {
		return fundName;
	}
	public void setFundName(String fundName) {
		this.fundName = fundName;
	}
	public String getIsPay() {
		return isPay;
	}
	public void setIsPay(String isPay) {
		this.isPay = isPay;
	}
	public String getAddTime() {
		return addTime;
	}
	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
	public String getRedemption() {
		return redemption;
	}
	public void setRedemption(String redemption) {
		this.redemption = redemption;
	}
	public String getDetailId() {
		return detailId;
	}
	public void setDetailId(String detailId) {
		this.detailId = detailId;
	}
	
}

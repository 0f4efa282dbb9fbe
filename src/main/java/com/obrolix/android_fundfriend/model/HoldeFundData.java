/*
 * Carries the detail of one held fund: net value, share, profit and amount figures as strings, a
 * chart series of HoldeFundListData points, a FixedHoldData section, and lists of dividend and
 * conversion notices. Each getter returns the stored field and each setter overwrites it without
 * checks, so number-like values stay as the text supplied and callers must parse them. Only
 * profitChart starts non-null; every other field, including fixed, pre_dividend and pre_gfConvert,
 * reads null until its setter is called.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HoldeFundData implements Serializable {
	private String fundNet;
	private String share;
	private String lastRise;
	private String countProfit;
	private String countAmount;
	private String lastProfit;
	private String haveAmount;
	private String unconfirm;
	/**
	 * Starts as an empty ArrayList, so reading the chart before setProfitChart gives an empty
	 * series rather than null; a later set can still store null.
	 */
	private ArrayList<HoldeFundListData> profitChart = new ArrayList<HoldeFundListData>();
	/**
	 * The category is held as a String, so checks against the codes must compare strings, for
	 * example "1".equals(fundType), not numbers.
	 */
	private String fundType;//基金类别，0普通基金，1跟投基金
	private String fundCode;
	private String fundStatus;

	/**
	 * Left null until setFixed is called, so callers must check it before reading the fixed
	 * holding section.
	 */
	private FixedHoldData fixed;

	private String profitDate;

	private String countUnconfirm;	//未确认份额
	private String countDividend;	//累计分红
	private String h5url;

	/**
	 * Unlike profitChart this list has no default, so a missing notice list reads as null rather
	 * than empty.
	 */
	private List<FundholdPredividend> pre_dividend;	//分红预告
	private List<FundHoldPregfConvert> pre_gfConvert;//转化预告
	/**
	 * The status is stored as text, so the codes listed here must be compared in their string
	 * form.
	 */
	private String buyStatus;//购买状态0不在售1申购,2定投,3都可以


	public String getCountUnconfirm() {
		return countUnconfirm;
	}

	public void setCountUnconfirm(String countUnconfirm) {
		this.countUnconfirm = countUnconfirm;
	}

	public String getProfitDate() {
		return profitDate;
	}
	public void setProfitDate(String profitDate) {
		this.profitDate = profitDate;
	}

	public String getUnconfirm() {
		return unconfirm;
	}

	public void setUnconfirm(String unconfirm) {
		this.unconfirm = unconfirm;
	}

	public String getCountAmount() {
		return countAmount;
	}
	public void setCountAmount(String countAmount) {
		this.countAmount = countAmount;
	}
	public String getLastProfit() {
		return lastProfit;
	}
	public void setLastProfit(String lastProfit) {
		this.lastProfit = lastProfit;
	}
	public String getHaveAmount() {
		return haveAmount;
	}
	public void setHaveAmount(String haveAmount) {
		this.haveAmount = haveAmount;
	}
	public String getShare() {
		return share;
	}
	public void setShare(String share) {
		this.share = share;
	}
	public String getCountProfit() {
		return countProfit;
	}
	public void setCountProfit(String countProfit) {
		this.countProfit = countProfit;
	}
	public String getFundNet() {
		return fundNet;
	}
	public void setFundNet(String fundNet) {
		this.fundNet = fundNet;
	}
	public String getLastRise() {
		return lastRise;
	}
	public void setLastRise(String lastRise) {
		this.lastRise = lastRise;
	}
	public String getFundNetTime() {
		return fundNetTime;
	}
	public void setFundNetTime(String fundNetTime) {
		this.fundNetTime = fundNetTime;
	}
	/**
	 * An ordinary private field backing getFundNetTime and setFundNetTime, declared among the
	 * accessors; like its neighbours it reads null until set.
	 */
	private String fundNetTime;
	public String getFundType() {
		return fundType;
	}
	public void setFundType(String fundType) {
		this.fundType = fundType;
	}
	public String getFundCode() {
		return fundCode;
	}
	public void setFundCode(String fundCode) {
		this.fundCode = fundCode;
	}
	public String getFundStatus() {
		return fundStatus;
	}
	public void setFundStatus(String fundStatus) {
		this.fundStatus = fundStatus;
	}
	/**
	 * Returns the stored list itself, so changes a caller makes to it alter this object's chart
	 * data.
	 */
	public ArrayList<HoldeFundListData> getProfitChart() {
		return profitChart;
	}
	public void setProfitChart(ArrayList<HoldeFundListData> profitChart) {
		this.profitChart = profitChart;
	}
	public FixedHoldData getFixed() {
		return fixed;
	}
	public void setFixed(FixedHoldData fixed) {
		this.fixed = fixed;
	}
	public String getCountDividend() {
		return countDividend;
	}
	public void setCountDividend(String countDividend) {
		this.countDividend = countDividend;
	}
	public String getH5url() {
		return h5url;
	}
	public void setH5url(String h5url) {
		this.h5url = h5url;
	}
	public List<FundholdPredividend> getPre_dividend() {
		return pre_dividend;
	}
	public void setPre_dividend(List<FundholdPredividend> pre_dividend) {
		this.pre_dividend = pre_dividend;
	}
	public List<FundHoldPregfConvert> getPre_gfConvert() {
		return pre_gfConvert;
	}
	public void setPre_gfConvert(List<FundHoldPregfConvert> pre_gfConvert) {
		this.pre_gfConvert = pre_gfConvert;
	}
	public String getBuyStatus() {
		return buyStatus;
	}
	public void setBuyStatus(String buyStatus) {
		this.buyStatus = buyStatus;
	}
}

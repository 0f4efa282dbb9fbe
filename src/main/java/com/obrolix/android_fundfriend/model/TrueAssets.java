/*
 * Serializable result for real-trade assets: total and last profit with the last profit's time,
 * all Strings, plus a haveData flag and a message.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;

/***
 * 真实交易资产
 * 
 */
public class TrueAssets implements Serializable {

	/**
	 * The fields are capitalised, so the setters can assign them without this, because the
	 * parameter names differ in case.
	 */
	private String TotalProfit;
	private String LastProfit;
	/**
	 * Stays false until setHaveData is called, so an object that was never filled reports no data.
	 */
	private boolean haveData;
	private String msg;// 我的基金组合净值分布为空
	private String LastProfitTime;

	public String getTotalProfit() {
		return TotalProfit;
	}

	public void setTotalProfit(String totalProfit) {
		TotalProfit = totalProfit;
	}

	public String getLastProfit() {
		return LastProfit;
	}

	public void setLastProfit(String lastProfit) {
		LastProfit = lastProfit;
	}

	public boolean isHaveData() {
		return haveData;
	}

	public void setHaveData(boolean haveData) {
		this.haveData = haveData;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getLastProfitTime() {
		return LastProfitTime;
	}

	public void setLastProfitTime(String lastProfitTime) {
		LastProfitTime = lastProfitTime;
	}
}

/*
 * Serializable result for simulated-trade assets: total and monthly profit rates as Strings, a
 * haveData flag and a message.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;

/***
 * 模拟交易资产
 * 
 */
public class VirtualAssets implements Serializable {

	/**
	 * The fields are capitalised, so the setters assign them without this, since the parameter
	 * names start lower-case.
	 */
	private String TotalProfitRate;
	private String MonthProfitRate;
	/**
	 * Stays false until setHaveData is called.
	 */
	private boolean haveData;
	private String msg;// 我的基金组合净值分布为空

	public String getTotalProfitRate() {
		return TotalProfitRate;
	}

	public void setTotalProfitRate(String totalProfitRate) {
		TotalProfitRate = totalProfitRate;
	}

	public String getMonthProfitRate() {
		return MonthProfitRate;
	}

	public void setMonthProfitRate(String monthProfitRate) {
		MonthProfitRate = monthProfitRate;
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
}

/*
 * Detail record for one programme: rates and a minimum price that overlap Programme, buy and
 * cancel counts, a fundList of ProgramFund, a Profit series and an attention int. The fund list
 * starts empty but profit starts null, so readers of getProfit must check for null before reaching
 * its dataList.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProgrammeInfo implements Serializable
{
	private int programmeId;
	private String programmeName;
	private String introduction;
	private float lastDayProfit;
	private float monthProfit;
	private float sixMonthProfit;
	private int countBuy;
	private float yearRate;
	/**
	 * countCancel is a float while countBuy is an int; a float holds whole numbers exactly only up
	 * to 16,777,216.
	 */
	private float countCancel;
	private float minPrice;
	/**
	 * getFundList returns the stored list itself, so adding to it changes this object; setFundList
	 * may also replace it with null.
	 */
	private List<ProgramFund> fundList = new ArrayList<ProgramFund>();
	private Profit profit;
	/**
	 * attention defaults to 0 when never set, and its values are not interpreted here.
	 */
	private int attention;
	public int getProgrammeId() {
		return programmeId;
	}
	public void setProgrammeId(int programmeId) {
		this.programmeId = programmeId;
	}
	public String getProgrammeName() {
		return programmeName;
	}
	public void setProgrammeName(String programmeName) {
		this.programmeName = programmeName;
	}
	public String getIntroduction() {
		return introduction;
	}
	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}
	public float getLastDayProfit() {
		return lastDayProfit;
	}
	public void setLastDayProfit(float lastDayProfit) {
		this.lastDayProfit = lastDayProfit;
	}
	public float getMonthProfit() {
		return monthProfit;
	}
	public void setMonthProfit(float monthProfit) {
		this.monthProfit = monthProfit;
	}
	public float getSixMonthProfit() {
		return sixMonthProfit;
	}
	public void setSixMonthProfit(float sixMonthProfit) {
		this.sixMonthProfit = sixMonthProfit;
	}
	public int getCountBuy() {
		return countBuy;
	}
	public void setCountBuy(int countBuy) {
		this.countBuy = countBuy;
	}
	public float getYearRate() {
		return yearRate;
	}
	public void setYearRate(float yearRate) {
		this.yearRate = yearRate;
	}
	public float getCountCancel() {
		return countCancel;
	}
	public void setCountCancel(float countCancel) {
		this.countCancel = countCancel;
	}
	public float getMinPrice() {
		return minPrice;
	}
	public void setMinPrice(float minPrice) {
		this.minPrice = minPrice;
	}
	public List<ProgramFund> getFundList() {
		return fundList;
	}
	public void setFundList(List<ProgramFund> fundList) {
		this.fundList = fundList;
	}
	public Profit getProfit() {
		return profit;
	}
	public void setProfit(Profit profit) {
		this.profit = profit;
	}
	public int getAttention() {
		return attention;
	}
	public void setAttention(int attention) {
		this.attention = attention;
	}
	
}

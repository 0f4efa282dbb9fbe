/*
 * Serializable chart data: two String totals plus two point lists, one of DarenEarningspoint and
 * one of HS300point, both starting empty.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GroupinfoLine implements Serializable {
	private String totalHs;
	private String totalRise;
	/**
	 * The two lists are separate and nothing here keeps their lengths or order aligned; code
	 * drawing both series must handle differing sizes.
	 */
	private List<DarenEarningspoint> profit_rise_rate=new ArrayList<DarenEarningspoint>();
	private List<HS300point> hs300=new ArrayList<HS300point>();
	public String getTotalHs() {
		return totalHs;
	}
	public void setTotalHs(String totalHs) {
		this.totalHs = totalHs;
	}
	public String getTotalRise() {
		return totalRise;
	}
	public void setTotalRise(String totalRise) {
		this.totalRise = totalRise;
	}
	public List<DarenEarningspoint> getProfit_rise_rate() {
		return profit_rise_rate;
	}
	public void setProfit_rise_rate(List<DarenEarningspoint> profit_rise_rate) {
		this.profit_rise_rate = profit_rise_rate;
	}
	public List<HS300point> getHs300() {
		return hs300;
	}
	public void setHs300(List<HS300point> hs300) {
		this.hs300 = hs300;
	}

}

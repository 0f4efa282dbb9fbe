/*
 * Holds one dated row of figures: CHANGEDATE and WANPERNAV as Strings, and YIELD7DAY and NVGR52W
 * as floats, each behind a pass-through accessor.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;

//7日年化票面利率，万份收益实体类
public class SevenRateInfo implements Serializable{
	private String CHANGEDATE;
	/**
	 * The float fields read 0.0 when never set, so a missing value looks the same as a real zero.
	 */
	private float YIELD7DAY;
	private String WANPERNAV;
	private float NVGR52W;
	public String getCHANGEDATE() {
		return CHANGEDATE;
	}
	public void setCHANGEDATE(String cHANGEDATE) {
		CHANGEDATE = cHANGEDATE;
	}
	public float getYIELD7DAY() {
		return YIELD7DAY;
	}
	public void setYIELD7DAY(float yIELD7DAY) {
		YIELD7DAY = yIELD7DAY;
	}
	public String getWANPERNAV() {
		return WANPERNAV;
	}
	public void setWANPERNAV(String wANPERNAV) {
		WANPERNAV = wANPERNAV;
	}
	public float getNVGR52W() {
		return NVGR52W;
	}
	public void setNVGR52W(float nVGR52W) {
		NVGR52W = nVGR52W;
	}
	
}

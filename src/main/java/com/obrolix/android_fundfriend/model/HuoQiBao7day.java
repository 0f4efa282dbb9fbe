/*
 * Holds one entry of a seven-day yield series: the yield and its change date, both kept as text
 * exactly as set. HuoQiBaoData keeps these entries in its sevenyear list.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;

public class HuoQiBao7day implements Serializable{
	private String YIELD7DAY;
	private String CHANGEDATE;
	
	public String getCHANGEDATE() {
		return CHANGEDATE;
	}
	public void setCHANGEDATE(String cHANGEDATE) {
		CHANGEDATE = cHANGEDATE;
	}
	public String getYIELD7DAY() {
		return YIELD7DAY;
	}
	public void setYIELD7DAY(String yIELD7DAY) {
		YIELD7DAY = yIELD7DAY;
	}
	
}

/*
 * Holds one point of a chart series: a date and a seven-day yield, both kept as text exactly as
 * set. It is the element type of HoldeFundData's profitChart list.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;

public class HoldeFundListData implements Serializable{
	private String DATE;
	private String YIELD7DAY;
	
	public String getDATE() {
		return DATE;
	}
	public void setDATE(String dATE) {
		DATE = dATE;
	}
	public String getYIELD7DAY() {
		return YIELD7DAY;
	}
	public void setYIELD7DAY(String yIELD7DAY) {
		YIELD7DAY = yIELD7DAY;
	}
	
}

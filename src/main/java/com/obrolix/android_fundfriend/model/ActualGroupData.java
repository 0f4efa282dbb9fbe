/*
 * Serializable holder pairing a list of ActualGroupListData rows with a list of
 * GroupHoldDetialFixedBuyData rows. Both lists start empty rather than null, so the getters return
 * null only after a setter stores null.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ActualGroupData implements Serializable {
	
	private List<ActualGroupListData> group=new ArrayList<ActualGroupListData>();
	private List<GroupHoldDetialFixedBuyData> fixedNoBuy=new ArrayList<GroupHoldDetialFixedBuyData>();
	
	public List<ActualGroupListData> getGroup() {
		return group;
	}
	public void setGroup(List<ActualGroupListData> group) {
		this.group = group;
	}
	public List<GroupHoldDetialFixedBuyData> getFixedNoBuy() {
		return fixedNoBuy;
	}
	public void setFixedNoBuy(List<GroupHoldDetialFixedBuyData> fixedNoBuy) {
		this.fixedNoBuy = fixedNoBuy;
	}
	

}

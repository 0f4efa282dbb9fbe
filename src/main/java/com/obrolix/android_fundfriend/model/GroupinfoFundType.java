/*
 * Groups GroupinfoFund entries under one type_name label; Groupinfo keeps a list of these as
 * holdFund.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GroupinfoFundType implements Serializable{

	private String type_name;//基金类型
	/**
	 * Starts empty, so getFundList is non-null until setFundList is given null.
	 */
	private List<GroupinfoFund> fundList=new ArrayList<GroupinfoFund>();//基金列表
	public List<GroupinfoFund> getFundList() {
		return fundList;
	}
	public void setFundList(List<GroupinfoFund> fundList) {
		this.fundList = fundList;
	}
	public String getType_name() {
		return type_name;
	}
	public void setType_name(String type_name) {
		this.type_name = type_name;
	}
	
	

}

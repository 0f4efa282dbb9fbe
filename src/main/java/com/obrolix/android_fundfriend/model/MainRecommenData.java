/*
 * Serializable record of one recommended item, mostly text fields read and written through plain
 * accessors. Counts, rises and dates are all kept as Strings, so any arithmetic or date handling
 * is left to the caller. The tags list is the only field that does not start as null.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MainRecommenData implements Serializable {
	private String changeDate;
	private String end_time;
	/**
	 * Counts and rises such as this are stored as text, so parse them before comparing, since in
	 * string order "9" comes after "10".
	 */
	private String followNum;
	private String fundCode;
	private String fundName;
	private String fund_money_type;
	private String groupName;
	private String group_id;
	private String riseName;
	private String riseNum;
	/**
	 * Starts as an empty ArrayList, so getTags returns a usable list unless setTags is given null.
	 */
	private List<String> tags = new ArrayList<>();
	private String title;
	private String totalRise;
	private String type;
	private String url;

	public String getChangeDate() {
		return changeDate;
	}

	public void setChangeDate(String changeDate) {
		this.changeDate = changeDate;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public String getFollowNum() {
		return followNum;
	}

	public void setFollowNum(String followNum) {
		this.followNum = followNum;
	}

	public String getFundCode() {
		return fundCode;
	}

	public void setFundCode(String fundCode) {
		this.fundCode = fundCode;
	}

	public String getFundName() {
		return fundName;
	}

	public void setFundName(String fundName) {
		this.fundName = fundName;
	}

	public String getFund_money_type() {
		return fund_money_type;
	}

	public void setFund_money_type(String fund_money_type) {
		this.fund_money_type = fund_money_type;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getGroup_id() {
		return group_id;
	}

	public void setGroup_id(String group_id) {
		this.group_id = group_id;
	}

	public String getRiseName() {
		return riseName;
	}

	public void setRiseName(String riseName) {
		this.riseName = riseName;
	}

	public String getRiseNum() {
		return riseNum;
	}

	public void setRiseNum(String riseNum) {
		this.riseNum = riseNum;
	}

	public List<String> getTags() {
		// Returns the internal list itself, so adding to it changes this object.
		return tags;
	}

	public void setTags(List<String> tags) {
		// Stores the given reference without copying, so later changes to the caller's list show
		// up here, and null replaces the empty default.
		this.tags = tags;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTotalRise() {
		return totalRise;
	}

	public void setTotalRise(String totalRise) {
		this.totalRise = totalRise;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}

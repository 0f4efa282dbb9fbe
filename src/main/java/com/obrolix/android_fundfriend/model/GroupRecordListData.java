/*
 * Serializable record for one group entry with nine fields: time, amount, a list of
 * GroupRecordListChildData, groupCarryId, is_cancel, name, sortType, status and type. Parent and
 * children share field names such as addTime, amount and status, but each holds its own value.
 * Nothing here sums the children into the parent amount or derives the parent status from them.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GroupRecordListData implements Serializable {
	private String addTime;
	private String amount;
	/**
	 * Starts as an empty list, so getChild is non-null on a new object. getChild returns the live
	 * list, and setChild replaces it, accepting null.
	 */
	private List<GroupRecordListChildData> child = new ArrayList<>();
	private String groupCarryId;
	private String is_cancel;
	private String name;
	private String sortType;
	private String status;
	private String type;

	public String getAddTime() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public List<GroupRecordListChildData> getChild() {
		return child;
	}

	public void setChild(List<GroupRecordListChildData> child) {
		this.child = child;
	}

	public String getGroupCarryId() {
		return groupCarryId;
	}

	public void setGroupCarryId(String groupCarryId) {
		this.groupCarryId = groupCarryId;
	}

	public String getIs_cancel() {
		return is_cancel;
	}

	public void setIs_cancel(String is_cancel) {
		this.is_cancel = is_cancel;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSortType() {
		return sortType;
	}

	public void setSortType(String sortType) {
		this.sortType = sortType;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}

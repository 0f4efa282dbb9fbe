/*
 * Serializable record of ten strings for one child entry, held by GroupRecordListData in its child
 * list. It has a time, amount, detail id, name, sort type, status, ttyId, type, typeClass and user
 * id. Accessors store and return values unchanged, so amounts and times are text the caller must
 * parse.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;

public class GroupRecordListChildData implements Serializable {
	private String addTime;
	private String amount;
	private String detailId;
	private String name;
	/**
	 * sortType is a plain string and no ordering is applied here, so any sorting of a child list
	 * by it happens in calling code.
	 */
	private String sortType;
	private String status;
	private String ttyId;
	private String type;
	private String typeClass;
	private String userId;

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

	public String getDetailId() {
		return detailId;
	}

	public void setDetailId(String detailId) {
		this.detailId = detailId;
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

	public String getTtyId() {
		return ttyId;
	}

	public void setTtyId(String ttyId) {
		this.ttyId = ttyId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTypeClass() {
		return typeClass;
	}

	public void setTypeClass(String typeClass) {
		this.typeClass = typeClass;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}

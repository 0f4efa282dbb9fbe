/*
 * Serializable pair of strings, changeDate and groupId, with plain accessors; the date is text and
 * is not parsed or validated.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;

public class H5Group implements Serializable {
	private String changeDate;
	private String groupId;

	public String getChangeDate() {
		return changeDate;
	}

	public void setChangeDate(String changeDate) {
		this.changeDate = changeDate;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

}

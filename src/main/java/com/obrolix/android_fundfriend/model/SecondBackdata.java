/*
 * Holds a userId, feedId, cfeedId, content and mingZi as Strings with pass-through accessors, all
 * null until set, and is Serializable.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;

public class SecondBackdata implements Serializable{
	
	private String userId;
	private String feedId;
	/**
	 * cfeedId sits beside feedId as a separate value. Nothing here links or checks the two, so
	 * keeping them consistent is left to whoever sets them.
	 */
	private String cfeedId;
	private String content;
	private String mingZi;
	
	
	
	public String getMingZi() {
		return mingZi;
	}
	public void setMingZi(String mingZi) {
		this.mingZi = mingZi;
	}
	public String getFeedId() {
		return feedId;
	}
	public void setFeedId(String feedId) {
		this.feedId = feedId;
	}
	public String getCfeedId() {
		return cfeedId;
	}
	public void setCfeedId(String cfeedId) {
		this.cfeedId = cfeedId;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
}

/*
 * Serializable record of five strings: fansCnt, headimgurl, nickname, publishCnt and userId. Both
 * counts are held as text, so callers must parse them before any arithmetic or numeric sort. Each
 * accessor stores or returns its field unchanged, and a field that was never set reads null.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;

public class HomeFundDaren implements Serializable {
	private String fansCnt;
	private String headimgurl;
	private String nickname;
	private String publishCnt;
	private String userId;

	public String getFansCnt() {
		return fansCnt;
	}

	public void setFansCnt(String fansCnt) {
		this.fansCnt = fansCnt;
	}

	public String getHeadimgurl() {
		return headimgurl;
	}

	public void setHeadimgurl(String headimgurl) {
		this.headimgurl = headimgurl;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getPublishCnt() {
		return publishCnt;
	}

	public void setPublishCnt(String publishCnt) {
		this.publishCnt = publishCnt;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}

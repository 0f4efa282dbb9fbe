/*
 * Serializable record of six text fields describing a user, with plain accessors and no checks.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;

public class Tuijian implements Serializable {
	/**
	 * Text, not a boolean, so any test on it compares strings, and null means unset.
	 */
	private String attention;
	/**
	 * Counts such as this and publicCnt are Strings, so compare them only after parsing, since
	 * "100" sorts before "20" as text.
	 */
	private String fansCnt;
	private String headimgurl;
	private String nickname;
	private String publicCnt;
	private String userId;

	public String getAttention() {
		return attention;
	}

	public void setAttention(String attention) {
		this.attention = attention;
	}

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

	public String getPublicCnt() {
		return publicCnt;
	}

	public void setPublicCnt(String publicCnt) {
		this.publicCnt = publicCnt;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}

/*
 * Serializable record of twelve text fields with plain accessors. Six of them (followNum,
 * groupName, riseName, riseNum, totalRise and type) have the same names and types as in
 * MainRecommenData, and headimgurl, nickname and userId also appear in Tuijian. The classes share
 * no supertype, so data moves between them field by field.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;

public class RecommendProgramme implements Serializable {
	/**
	 * Kept as the raw string given; no date parsing or time zone handling happens here.
	 */
	private String ctime;
	private String followNum;
	private String groupName;
	private String headimgurl;
	/**
	 * Held as text, so ordering by it needs parsing, because as strings "10" sorts before "9".
	 */
	private String level;
	private String nickname;
	private String recommend_language;
	private String riseName;
	private String riseNum;
	private String totalRise;
	private String type;
	private String userId;

	public String getCtime() {
		return ctime;
	}

	public void setCtime(String ctime) {
		this.ctime = ctime;
	}

	public String getFollowNum() {
		return followNum;
	}

	public void setFollowNum(String followNum) {
		this.followNum = followNum;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getHeadimgurl() {
		return headimgurl;
	}

	public void setHeadimgurl(String headimgurl) {
		this.headimgurl = headimgurl;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getRecommend_language() {
		return recommend_language;
	}

	public void setRecommend_language(String recommend_language) {
		this.recommend_language = recommend_language;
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

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}

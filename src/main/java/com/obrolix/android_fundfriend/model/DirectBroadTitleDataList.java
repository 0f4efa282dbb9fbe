/*
 * Serializable pair of strings, headimgurl and nickname, each stored and returned unchanged by its
 * getter and setter; either reads as null until set.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;

public class DirectBroadTitleDataList implements Serializable {
	private String headimgurl;
	private String nickname;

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

}

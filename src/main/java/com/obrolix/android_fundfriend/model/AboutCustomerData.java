/*
 * Serializable record of a user entry: user id, nickname, avatar url and follow state, all strings
 * with plain accessors.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;

public class AboutCustomerData implements Serializable {
	private String headimgurl;
	/**
	 * Kept as a string, so callers compare whatever text was set rather than a boolean.
	 */
	private String is_follow;
	private String nickname;
	private String user_id;

	public String getHeadimgurl() {
		return headimgurl;
	}

	public void setHeadimgurl(String headimgurl) {
		this.headimgurl = headimgurl;
	}

	public String getIs_follow() {
		return is_follow;
	}

	public void setIs_follow(String is_follow) {
		this.is_follow = is_follow;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

}

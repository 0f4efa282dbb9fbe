/*
 * Serializable pair of strings, content and nickname, that FeedFirst holds in its second_list;
 * both read null until set.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;

public class FeedSecond implements Serializable {
	private String content;
	private String nickname;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

}

/*
 * Serializable feed entry carrying its own author, content and counter strings plus a list of
 * FeedSecond items under second_list. Unlike Feed it has no title, image or nested-Feed fields.
 * Each accessor passes values through unchanged, and the counts stay as strings.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FeedFirst implements Serializable {
	private String comment_cnt;
	private String content;
	private String create_time;
	private String fid;
	private String headimgurl;
	/**
	 * An int, so it defaults to 0 when never set.
	 */
	private int is_praise;
	private String nickname;
	private String praise_cnt;
	/**
	 * Initialised to an empty ArrayList, so getSecond_list is non-null on a fresh object.
	 * setSecond_list replaces the reference, and passing null there makes the getter return null.
	 */
	private List<FeedSecond> second_list = new ArrayList<>();
	private String type;
	private String user_id;

	public String getComment_cnt() {
		return comment_cnt;
	}

	public void setComment_cnt(String comment_cnt) {
		this.comment_cnt = comment_cnt;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public String getHeadimgurl() {
		return headimgurl;
	}

	public void setHeadimgurl(String headimgurl) {
		this.headimgurl = headimgurl;
	}

	public int getIs_praise() {
		return is_praise;
	}

	public void setIs_praise(int is_praise) {
		this.is_praise = is_praise;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getPraise_cnt() {
		return praise_cnt;
	}

	public void setPraise_cnt(String praise_cnt) {
		this.praise_cnt = praise_cnt;
	}

	/**
	 * Returns the live list, so adding to it changes this object's contents.
	 */
	public List<FeedSecond> getSecond_list() {
		return second_list;
	}

	public void setSecond_list(List<FeedSecond> second_list) {
		this.second_list = second_list;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

}

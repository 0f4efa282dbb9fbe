/*
 * Serializable record of one feed entry: counts, content, a timestamp, image strings, author
 * fields, a praise flag and a nested Feed. Every field is a String except is_praise, an int, and
 * old, another Feed, so counts such as comment_cnt and praise_cnt are text the caller must parse.
 * Accessors store and return values as given, with no validation.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;

public class Feed implements Serializable {
	private String comment_cnt;
	private String content;
	private String create_time;
	private String fid;
	private String headimgurl;
	private String index_img_big;
	private String index_img_min;
	/**
	 * Primitive int, so it reads 0 when never set, unlike the String fields, which read null.
	 */
	private int is_praise;
	private String level;
	private String nickname;
	/**
	 * Refers to another Feed, so entries can nest. Serializing a Feed also serializes the whole
	 * chain reachable through old. It stays null unless set.
	 */
	private Feed old;
	private String praise_cnt;
	private String title;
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

	public String getIndex_img_big() {
		return index_img_big;
	}

	public void setIndex_img_big(String index_img_big) {
		this.index_img_big = index_img_big;
	}

	public String getIndex_img_min() {
		return index_img_min;
	}

	public void setIndex_img_min(String index_img_min) {
		this.index_img_min = index_img_min;
	}

	public int getIs_praise() {
		return is_praise;
	}

	public void setIs_praise(int is_praise) {
		this.is_praise = is_praise;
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

	public Feed getOld() {
		return old;
	}

	/**
	 * Stores the reference itself, so later changes to the passed Feed are seen through getOld.
	 */
	public void setOld(Feed old) {
		this.old = old;
	}

	public String getPraise_cnt() {
		return praise_cnt;
	}

	public void setPraise_cnt(String praise_cnt) {
		this.praise_cnt = praise_cnt;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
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

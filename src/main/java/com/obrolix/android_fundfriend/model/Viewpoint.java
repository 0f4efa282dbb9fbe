/*
 * Serializable record of one posted item, holding its text, author fields, ids and counters, read
 * and written through plain accessors. Every field except haveZan is a String, so counts must be
 * parsed before arithmetic. The author id is named user_id here, whereas RecommendProgramme and
 * Tuijian spell it userId.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;

public class Viewpoint implements Serializable {
	private String code;
	private String comment_cnt;
	private String comment_id;
	private String content;
	private String create_time;
	private String fund_name;
	/**
	 * The only int field; it reads 0 until set, so an unset value and a stored 0 look the same.
	 */
	private int haveZan;
	private String headimgurl;
	private String nickname;
	private String obj_id;
	/**
	 * Counter kept as text, so incrementing it takes a parse and a write back: "12" becomes 12,
	 * then 13, then "13".
	 */
	private String praise_cnt;
	private String user_id;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getComment_cnt() {
		return comment_cnt;
	}

	public void setComment_cnt(String comment_cnt) {
		this.comment_cnt = comment_cnt;
	}

	public String getComment_id() {
		return comment_id;
	}

	public void setComment_id(String comment_id) {
		this.comment_id = comment_id;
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

	public String getFund_name() {
		return fund_name;
	}

	public void setFund_name(String fund_name) {
		this.fund_name = fund_name;
	}

	public int getHaveZan() {
		return haveZan;
	}

	public void setHaveZan(int haveZan) {
		this.haveZan = haveZan;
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

	public String getObj_id() {
		return obj_id;
	}

	public void setObj_id(String obj_id) {
		this.obj_id = obj_id;
	}

	public String getPraise_cnt() {
		return praise_cnt;
	}

	public void setPraise_cnt(String praise_cnt) {
		this.praise_cnt = praise_cnt;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

}

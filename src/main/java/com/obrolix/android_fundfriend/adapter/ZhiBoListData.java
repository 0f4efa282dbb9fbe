/*
 * Serializable record of one entry, with every field held as a String except root_id, which is an
 * Object. ZhiBoAdapter reads only nickname, create_time, content, headimgurl and level. Every
 * field is a plain get/set pair with no checks or conversion.
 */
package com.obrolix.android_fundfriend.adapter;

import java.io.Serializable;

/**
 * Serializable lets an entry, or a ZhiBoData holding a list of them, be written into an Intent or
 * Bundle extra.
 */
public class ZhiBoListData implements Serializable{

	private String id;
	private String parent_id;
	/**
	 * ZhiBoAdapter rewrites <a> links in this text to the value of their fund_name parameter; a
	 * link without one keeps its own text.
	 */
	private String content;
	private String user_id;
	/**
	 * Shown as-is in the row's first text view; null leaves that text empty.
	 */
	private String nickname;
	private String user_group;
	/**
	 * Counts such as praise_cnt and the reply counts stay strings; parse them before doing
	 * arithmetic, and expect null when a count was never set.
	 */
	private String praise_cnt;
	private String pre_ids;
	/**
	 * root_id is typed Object, so it may hold any value type, including null; check its type
	 * before casting.
	 */
	private Object root_id;
	private String user_reply_count;
	private String doyen_reply_count;
	private String type;
	private String push_time;
	private String index_img_big1;
	private String index_img_big2;
	private String index_img_min1;
	private String index_img_min2;
	/**
	 * ZhiBoAdapter passes create_time to Util.serverToClientTimeYear and cuts 6 characters from
	 * the front and 3 from the end; an empty or null value shows no time.
	 */
	private String create_time;
	private String status;
	private String font_color;
	private String font_weight;
	/**
	 * An empty or null headimgurl makes ZhiBoAdapter show the other_head image instead of loading
	 * a URL.
	 */
	private String headimgurl;
	/**
	 * Compared as text: only the exact string "4" shows the adapter's img_vtype badge, so "04" or
	 * " 4" do not.
	 */
	private String level;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getParent_id() {
		return parent_id;
	}

	public void setParent_id(String parent_id) {
		this.parent_id = parent_id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getUser_group() {
		return user_group;
	}

	public void setUser_group(String user_group) {
		this.user_group = user_group;
	}

	public String getPraise_cnt() {
		return praise_cnt;
	}

	public void setPraise_cnt(String praise_cnt) {
		this.praise_cnt = praise_cnt;
	}

	public String getPre_ids() {
		return pre_ids;
	}

	public void setPre_ids(String pre_ids) {
		this.pre_ids = pre_ids;
	}

	public Object getRoot_id() {
		return root_id;
	}

	public void setRoot_id(Object root_id) {
		this.root_id = root_id;
	}

	public String getUser_reply_count() {
		return user_reply_count;
	}

	public void setUser_reply_count(String user_reply_count) {
		this.user_reply_count = user_reply_count;
	}

	public String getDoyen_reply_count() {
		return doyen_reply_count;
	}

	public void setDoyen_reply_count(String doyen_reply_count) {
		this.doyen_reply_count = doyen_reply_count;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPush_time() {
		return push_time;
	}

	public void setPush_time(String push_time) {
		this.push_time = push_time;
	}

	public String getIndex_img_big1() {
		return index_img_big1;
	}

	public void setIndex_img_big1(String index_img_big1) {
		this.index_img_big1 = index_img_big1;
	}

	public String getIndex_img_big2() {
		return index_img_big2;
	}

	public void setIndex_img_big2(String index_img_big2) {
		this.index_img_big2 = index_img_big2;
	}

	public String getIndex_img_min1() {
		return index_img_min1;
	}

	public void setIndex_img_min1(String index_img_min1) {
		this.index_img_min1 = index_img_min1;
	}

	public String getIndex_img_min2() {
		return index_img_min2;
	}

	public void setIndex_img_min2(String index_img_min2) {
		this.index_img_min2 = index_img_min2;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getFont_color() {
		return font_color;
	}

	public void setFont_color(String font_color) {
		this.font_color = font_color;
	}

	public String getFont_weight() {
		return font_weight;
	}

	public void setFont_weight(String font_weight) {
		this.font_weight = font_weight;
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
}

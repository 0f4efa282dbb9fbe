/*
 * Plain Serializable data holder for one feed item: every field is a String except the Object
 * field old and the int is_praise, and each has a getter and setter that reads or writes it
 * directly with no checks or conversion.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;

/**
 * Implements Serializable, so an object whose non-transient field holds one can be serialized
 * with Java serialization.
 */
public class GroupDetailFeedData implements Serializable {
	private String fid;
	private String content;
	private String user_id;
	/**
	 * create_time is held as raw text; no date parsing or validation happens here.
	 */
	private String create_time;
	/**
	 * Counts such as praise_cnt and comment_cnt are Strings, so callers must parse them before any
	 * arithmetic and handle null or non-numeric text themselves.
	 */
	private String praise_cnt;
	private String comment_cnt;
	private String type;
	private String relay_feed_id;
	private String vorder_id;
	private String title;
	private String index_img_big;
	private String index_img_min;
	private String summary;
	private String relay_user_id;
	private String pid;
	private String root_id;
	private String nickname;
	private String headimgurl;
	private String level;
	/**
	 * Icon dimensions are also Strings; a null or empty value must be handled before converting
	 * either to a number.
	 */
	private String iconHeight;
	private String iconWidth;
	/**
	 * Declared as Object, so serializing this class succeeds only if the object stored here is
	 * null or itself Serializable; otherwise writeObject throws NotSerializableException.
	 */
	private Object old;
	/**
	 * Primitive int, so it reads 0 when never set, whereas every String field reads null.
	 */
	private int is_praise;
	public String getFid() {
		return fid;
	}
	public void setFid(String fid) {
		this.fid = fid;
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
	public String getCreate_time() {
		return create_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public String getPraise_cnt() {
		return praise_cnt;
	}
	public void setPraise_cnt(String praise_cnt) {
		this.praise_cnt = praise_cnt;
	}
	public String getComment_cnt() {
		return comment_cnt;
	}
	public void setComment_cnt(String comment_cnt) {
		this.comment_cnt = comment_cnt;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getRelay_feed_id() {
		return relay_feed_id;
	}
	public void setRelay_feed_id(String relay_feed_id) {
		this.relay_feed_id = relay_feed_id;
	}
	public String getVorder_id() {
		return vorder_id;
	}
	public void setVorder_id(String vorder_id) {
		this.vorder_id = vorder_id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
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
	public String getSummary() {
		return summary;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	public String getRelay_user_id() {
		return relay_user_id;
	}
	public void setRelay_user_id(String relay_user_id) {
		this.relay_user_id = relay_user_id;
	}
	public String getPid() {
		return pid;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}
	public String getRoot_id() {
		return root_id;
	}
	public void setRoot_id(String root_id) {
		this.root_id = root_id;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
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
	public String getIconHeight() {
		return iconHeight;
	}
	public void setIconHeight(String iconHeight) {
		this.iconHeight = iconHeight;
	}
	public String getIconWidth() {
		return iconWidth;
	}
	public void setIconWidth(String iconWidth) {
		this.iconWidth = iconWidth;
	}
	/**
	 * Returns the stored reference unchanged; callers must cast it to whatever type was set.
	 */
	public Object getOld() {
		return old;
	}
	public void setOld(Object old) {
		this.old = old;
	}
	/**
	 * Unlike the count fields, this comes back as an int, so no parsing is needed.
	 */
	public int getIs_praise() {
		return is_praise;
	}
	public void setIs_praise(int is_praise) {
		this.is_praise = is_praise;
	}
	

}

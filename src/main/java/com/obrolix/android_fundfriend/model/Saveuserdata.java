/*
 * Holds user_id, level, risk_level, userAuthStr, user_mobile, loginby and headimgurl as Strings,
 * plus two Boolean flags, all behind plain accessors, in a Serializable holder.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;

public class Saveuserdata implements Serializable {
	
	private String user_id;
	private String level;
	private String risk_level;
	private String userAuthStr;
	private String user_mobile;
	private String loginby;
	private String headimgurl;
	/**
	 * certification and whologin are Boolean wrappers, not boolean, so they can be null. Assigning
	 * a getter's result to a boolean when the field was never set throws NullPointerException on
	 * unboxing.
	 */
	private Boolean certification;
	private Boolean whologin;
	
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getLevel() {
		return level;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public String getRisk_level() {
		return risk_level;
	}
	public void setRisk_level(String risk_level) {
		this.risk_level = risk_level;
	}
	public String getUserAuthStr() {
		return userAuthStr;
	}
	/**
	 * The value is stored as given, with no copying, trimming or encoding.
	 */
	public void setUserAuthStr(String userAuthStr) {
		this.userAuthStr = userAuthStr;
	}
	public String getUser_mobile() {
		return user_mobile;
	}
	public void setUser_mobile(String user_mobile) {
		this.user_mobile = user_mobile;
	}
	public Boolean getWhologin() {
		return whologin;
	}
	public void setWhologin(Boolean whologin) {
		this.whologin = whologin;
	}
	public String getLoginby() {
		return loginby;
	}
	public void setLoginby(String loginby) {
		this.loginby = loginby;
	}
	public Boolean getCertification() {
		return certification;
	}
	public void setCertification(Boolean certification) {
		this.certification = certification;
	}
	public String getHeadimgurl() {
		return headimgurl;
	}
	public void setHeadimgurl(String headimgurl) {
		this.headimgurl = headimgurl;
	}
	
}

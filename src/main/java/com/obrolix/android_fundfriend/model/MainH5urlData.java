/*
 * Groups several page address strings (home, buyfund, myassets, study) and an androidexpc string
 * list into one serializable object. No field has a default, so each getter returns null until its
 * setter runs.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;
import java.util.List;

public class MainH5urlData  implements Serializable{
	private String home;
	private String buyfund;
	private String myassets;
	/**
	 * Stored by reference and null until setAndroidexpc is called.
	 */
	private List<String> androidexpc;
	private String study;// 投资攻略
	public String getHome() {
		return home;
	}
	public void setHome(String home) {
		this.home = home;
	}
	public String getBuyfund() {
		return buyfund;
	}
	public void setBuyfund(String buyfund) {
		this.buyfund = buyfund;
	}
	public String getMyassets() {
		return myassets;
	}
	public void setMyassets(String myassets) {
		this.myassets = myassets;
	}
	public List<String> getAndroidexpc() {
		return androidexpc;
	}
	public void setAndroidexpc(List<String> androidexpc) {
		this.androidexpc = androidexpc;
	}
	public String getStudy() {
		return study;
	}
	public void setStudy(String study) {
		this.study = study;
	}
	 
	
	
}

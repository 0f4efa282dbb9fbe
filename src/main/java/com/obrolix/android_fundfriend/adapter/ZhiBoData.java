/*
 * Serializable holder for a list of ZhiBoListData entries plus an online count and a title, both
 * kept as strings. The list starts as an empty ArrayList, so getList returns a non-null list until
 * setList is given null.
 */
package com.obrolix.android_fundfriend.adapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ZhiBoData implements Serializable{
	private List<ZhiBoListData> list=new ArrayList<ZhiBoListData>();
	
	public List<ZhiBoListData> getList() {
		return list;
	}

	public void setList(List<ZhiBoListData> list) {
		this.list = list;
	}

	private String onlineNum;
	private String title;
	public String getOnlineNum() {
		return onlineNum;
	}

	public void setOnlineNum(String onlineNum) {
		this.onlineNum = onlineNum;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}

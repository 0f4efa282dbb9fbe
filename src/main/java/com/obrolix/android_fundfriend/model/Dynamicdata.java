/*
 * Serializable wrapper that pairs a level string with a list of Feed items, which are serialized
 * along with it. The list starts empty rather than null.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Dynamicdata implements Serializable {
	private String level;
	private List<Feed> list = new ArrayList<>();

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public List<Feed> getList() {
		return list;
	}

	public void setList(List<Feed> list) {
		this.list = list;
	}

}

/*
 * Serializable entry with a name, an int id and a visibility flag; the id reads 0 and the flag
 * false until set, so an id of 0 cannot be told from an unset one.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;

public class ScreenDataTypeChild implements Serializable {
	private String name;
	private int tagid;
	private boolean isshow;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getTagid() {
		return tagid;
	}

	public void setTagid(int tagid) {
		this.tagid = tagid;
	}

	public boolean isIsshow() {
		return isshow;
	}

	public void setIsshow(boolean isshow) {
		this.isshow = isshow;
	}

}

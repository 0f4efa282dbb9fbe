/*
 * Serializable group holding a name, its own visibility flag and a list of ScreenDataTypeChild
 * entries; the group flag and each child's flag are independent, and nothing here keeps them in
 * step.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ScreenDataTypeGroup implements Serializable {
	/**
	 * Starts empty rather than null; setChild stores the caller's list itself, without copying.
	 */
	private List<ScreenDataTypeChild> child = new ArrayList<>();
	private String name;
	private boolean isshow;

	public List<ScreenDataTypeChild> getChild() {
		return child;
	}

	public void setChild(List<ScreenDataTypeChild> child) {
		this.child = child;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isIsshow() {
		return isshow;
	}

	public void setIsshow(boolean isshow) {
		this.isshow = isshow;
	}

}

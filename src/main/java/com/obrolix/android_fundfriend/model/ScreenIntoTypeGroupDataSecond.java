/*
 * Has the same six ScreenDataTypeGroup lists and accessor behaviour as ScreenIntoTypeGroupData,
 * with the type accessors declared first. The two classes share no supertype, so code that needs
 * both must copy between them field by field.
 */
package com.obrolix.android_fundfriend.model;

import java.util.ArrayList;
import java.util.List;

public class ScreenIntoTypeGroupDataSecond {
	private List<ScreenDataTypeGroup> scale = new ArrayList<ScreenDataTypeGroup>();
	private List<ScreenDataTypeGroup> year = new ArrayList<ScreenDataTypeGroup>();
	private List<ScreenDataTypeGroup> sex = new ArrayList<ScreenDataTypeGroup>();
	private List<ScreenDataTypeGroup> style = new ArrayList<ScreenDataTypeGroup>();
	private List<ScreenDataTypeGroup> type = new ArrayList<ScreenDataTypeGroup>();
	private List<ScreenDataTypeGroup> subject = new ArrayList<ScreenDataTypeGroup>();
	/**
	 * Returns the live list, so adding to it changes this object, and the list is empty rather
	 * than null unless setType is given null.
	 */
	public List<ScreenDataTypeGroup> getType() {
		return type;
	}
	public void setType(List<ScreenDataTypeGroup> type) {
		this.type = type;
	}
	
	public List<ScreenDataTypeGroup> getScale() {
		return scale;
	}

	public void setScale(List<ScreenDataTypeGroup> scale) {
		this.scale = scale;
	}

	public List<ScreenDataTypeGroup> getYear() {
		return year;
	}

	public void setYear(List<ScreenDataTypeGroup> year) {
		this.year = year;
	}

	public List<ScreenDataTypeGroup> getSex() {
		return sex;
	}

	public void setSex(List<ScreenDataTypeGroup> sex) {
		this.sex = sex;
	}

	public List<ScreenDataTypeGroup> getStyle() {
		return style;
	}

	public void setStyle(List<ScreenDataTypeGroup> style) {
		this.style = style;
	}

	

	/**
	 * Like every list here, subject is replaced by reference, so later changes to the caller's
	 * list show through.
	 */
	public List<ScreenDataTypeGroup> getSubject() {
		return subject;
	}

	public void setSubject(List<ScreenDataTypeGroup> subject) {
		this.subject = subject;
	}

}

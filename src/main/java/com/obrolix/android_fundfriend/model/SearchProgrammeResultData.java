/*
 * Holds one programme search hit: a description, an isAdd int, a name with its name_pinyin form
 * and a programme_id string, each through pass-through accessors.
 */
package com.obrolix.android_fundfriend.model;

public class SearchProgrammeResultData {
	private String description;
	/**
	 * Primitive int, so it reads 0 when never set rather than null.
	 */
	private int isAdd;
	private String name;
	private String programme_id;

	private String name_pinyin;

	public String getName_pinyin() {
		return name_pinyin;
	}

	public void setName_pinyin(String name_pinyin) {
		this.name_pinyin = name_pinyin;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getProgramme_id() {
		return programme_id;
	}

	public void setProgramme_id(String programme_id) {
		this.programme_id = programme_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getIsAdd() {
		return isAdd;
	}

	public void setIsAdd(int isAdd) {
		this.isAdd = isAdd;
	}

}

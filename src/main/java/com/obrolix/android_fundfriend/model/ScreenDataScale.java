/*
 * Pairs a name with a tagid, both Strings with pass-through accessors. Unlike most classes here,
 * it is not Serializable.
 */
package com.obrolix.android_fundfriend.model;

public class ScreenDataScale {
	private String name;
	private String tagid;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTagid() {
		return tagid;
	}

	public void setTagid(String tagid) {
		this.tagid = tagid;
	}

}

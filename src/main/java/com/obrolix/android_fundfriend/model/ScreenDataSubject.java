/*
 * Same shape as ScreenDataScale: a name and a tagid as Strings with pass-through accessors and no
 * serialization marker.
 */
package com.obrolix.android_fundfriend.model;

public class ScreenDataSubject {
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

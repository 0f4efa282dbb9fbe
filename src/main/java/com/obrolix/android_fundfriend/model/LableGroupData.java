/*
 * Serializable group pairing a list of LableListData funds with an image_url, a picture_title and
 * a type string.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LableGroupData implements Serializable {
	/**
	 * An empty ArrayList by default, so getFunds is non-null on a new object. setFunds stores the
	 * passed list itself, so later changes to that list show here.
	 */
	private List<LableListData> funds = new ArrayList<>();
	private String image_url;
	private String picture_title;
	private String type;

	public List<LableListData> getFunds() {
		return funds;
	}

	public void setFunds(List<LableListData> funds) {
		this.funds = funds;
	}

	public String getImage_url() {
		return image_url;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}

	public String getPicture_title() {
		return picture_title;
	}

	public void setPicture_title(String picture_title) {
		this.picture_title = picture_title;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}

/*
 * Wraps a list of OtherGroup under result; it starts empty, and setResult stores whatever list it
 * is given, null included.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OtherGroupList implements Serializable
{
	private List<OtherGroup> result = new ArrayList<OtherGroup>();

	public List<OtherGroup> getResult() {
		return result;
	}

	public void setResult(List<OtherGroup> result) {
		this.result = result;
	}
	
}

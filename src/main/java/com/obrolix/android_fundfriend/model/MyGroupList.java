/*
 * Wraps a list of MyGroup under the name result; the list starts empty rather than null.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyGroupList implements Serializable
{
	private List<MyGroup> result = new ArrayList<MyGroup>();

	public List<MyGroup> getResult() {
		return result;
	}

	public void setResult(List<MyGroup> result) {
		this.result = result;
	}
	
}

/*
 * Serializable wrapper whose result list of Viewpoint items starts empty and non-null; setResult
 * stores the given reference.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ViewpiontList implements Serializable{
	private List<Viewpoint> result=new ArrayList<Viewpoint>();

	public List<Viewpoint> getResult() {
		return result;
	}

	public void setResult(List<Viewpoint> result) {
		this.result = result;
	}

}

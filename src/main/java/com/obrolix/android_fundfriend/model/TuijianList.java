/*
 * Serializable wrapper whose result list of Tuijian items starts empty and non-null; setResult
 * stores the given list reference.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TuijianList implements Serializable{
	private List<Tuijian> result=new ArrayList<Tuijian>();

	public List<Tuijian> getResult() {
		return result;
	}

	public void setResult(List<Tuijian> result) {
		this.result = result;
	}

}

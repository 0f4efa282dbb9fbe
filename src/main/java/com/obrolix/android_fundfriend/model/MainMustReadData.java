/*
 * Wraps a list of MainMustReadDataList items under result. The field has no initial value, so
 * getResult returns null until setResult is called.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;
import java.util.List;

public class MainMustReadData implements Serializable{
	private List<MainMustReadDataList> result ;
	public List<MainMustReadDataList> getResult() {
		return result;
	}
	public void setResult(List<MainMustReadDataList> result) {
		this.result = result;
	}
}

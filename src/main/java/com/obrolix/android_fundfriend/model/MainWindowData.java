/*
 * Wraps a list of MainWindowDataDetail items under result. The field starts null, so getResult
 * must be null-checked until setResult is called.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;
import java.util.List;

public class MainWindowData implements Serializable{
	private List<MainWindowDataDetail> result ;

	public List<MainWindowDataDetail> getResult() {
		return result;
	}

	public void setResult(List<MainWindowDataDetail> result) {
		this.result = result;
	}
}

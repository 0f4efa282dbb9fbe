/*
 * Serializable wrapper around one list, result, of HomeMustReadTitle items, with its getter and
 * setter.
 */
package com.obrolix.android_fundfriend.adapter;

import java.io.Serializable;
import java.util.List;

public class HomeMustReadTitleData implements Serializable{
	private List<HomeMustReadTitle> result;

	public List<HomeMustReadTitle> getResult() {
		return result;
	}

	public void setResult(List<HomeMustReadTitle> result) {
		this.result = result;
	}
	
	
}

/*
 * Serializable wrapper whose result list of Wenda items starts empty and non-null; setResult keeps
 * the given reference.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Wendalist implements Serializable{
	private List<Wenda> result=new ArrayList<Wenda>();

	public List<Wenda> getResult() {
		return result;
	}

	public void setResult(List<Wenda> result) {
		this.result = result;
	}

}

/*
 * Wraps a list of TodayMustData feed items under a result field. The field starts as an empty
 * list, so getResult is non-null until setResult stores null.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeFeedList implements Serializable{
	private List<TodayMustData> result = new ArrayList<TodayMustData>();

	public List<TodayMustData> getResult() {
		return result;
	}

	public void setResult(List<TodayMustData> result) {
		this.result = result;
	}
	
}

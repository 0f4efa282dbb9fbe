/*
 * Wraps a list of LableGroupData under a field named Object. The list starts empty, and the getter
 * hands back the same list instance.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecommendSubjectData implements Serializable {
	private List<LableGroupData> Object = new ArrayList<LableGroupData>();

	public List<LableGroupData> getObject() {
		return Object;
	}

	public void setObject(List<LableGroupData> object) {
		Object = object;
	}
}

/*
 * Wraps the data_fund list of SearchFundResultData, which starts empty. getData_fund returns that
 * live list, and setData_fund replaces it by reference.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchResultData implements Serializable{
	private List<SearchFundResultData> data_fund = new ArrayList<SearchFundResultData>();

	public List<SearchFundResultData> getData_fund() {
		return data_fund;
	}

	public void setData_fund(List<SearchFundResultData> data_fund) {
		this.data_fund = data_fund;
	}
}

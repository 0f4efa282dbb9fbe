/*
 * Serializable wrapper around a list of AllFundDetialData entries, which starts empty instead of
 * null.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AllFundDetailAllData implements Serializable{
    private List<AllFundDetialData> result=new ArrayList<AllFundDetialData>();

	public List<AllFundDetialData> getResult() {
		return result;
	}

	public void setResult(List<AllFundDetialData> result) {
		this.result = result;
	}
    
    

}

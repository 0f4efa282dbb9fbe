/*
 * Serializable wrapper around a list of AjustmentHoldList entries, which starts empty instead of
 * null.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AjustmentHoldData implements Serializable {
    private List<AjustmentHoldList> havefund=new ArrayList<AjustmentHoldList>();

	public List<AjustmentHoldList> getHavefund() {
		return havefund;
	}

	public void setHavefund(List<AjustmentHoldList> havefund) {
		this.havefund = havefund;
	}
    
}

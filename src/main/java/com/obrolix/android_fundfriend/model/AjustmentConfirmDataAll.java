/*
 * Serializable wrapper around a list of AjustmentConfirmData entries, which starts empty instead
 * of null.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AjustmentConfirmDataAll implements Serializable {
		
	/**
	 * Package-private, so classes in this package can reach the list without the accessors.
	 */
	List<AjustmentConfirmData> holdfund=new ArrayList<AjustmentConfirmData>();

	public List<AjustmentConfirmData> getHoldfund() {
		return holdfund;
	}

	public void setHoldfund(List<AjustmentConfirmData> holdfund) {
		this.holdfund = holdfund;
	}

	
	

	

}

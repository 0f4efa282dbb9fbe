/*
 * Serializable group of held-fund entries under one fund type name, plus a proportion string.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AjustmentConfirmData implements Serializable {
	private String fundTypeName;
	/**
	 * Starts as an empty list, so getHoldfund is non-null by default. setHoldfund can still
	 * replace it with null.
	 */
	private List<AjustmentConfirmDataList> holdfund = new ArrayList<>();
	private String proportion;

	public String getFundTypeName() {
		return fundTypeName;
	}

	public void setFundTypeName(String fundTypeName) {
		this.fundTypeName = fundTypeName;
	}

	public List<AjustmentConfirmDataList> getHoldfund() {
		return holdfund;
	}

	public void setHoldfund(List<AjustmentConfirmDataList> holdfund) {
		this.holdfund = holdfund;
	}

	public String getProportion() {
		return proportion;
	}

	public void setProportion(String proportion) {
		this.proportion = proportion;
	}

}

/*
 * Serializable holder for five strings, min_price, max_price, fee_rate, old_rate and discount,
 * plus a list of strings named depict. Each getter returns its field as stored and each setter
 * replaces it. No value is parsed, compared or range-checked here, so nothing keeps min_price
 * below max_price or links the rates to the discount.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BuyBottomData implements Serializable {
	private String min_price;
	private String max_price;
	private String fee_rate;
	private String old_rate;
	private String discount;
	/**
	 * Starts as an empty list, so getDepict is non-null until setDepict is given null.
	 */
	private List<String> depict = new ArrayList<>();

	public String getMin_price() {
		return min_price;
	}

	public void setMin_price(String min_price) {
		this.min_price = min_price;
	}

	public String getMax_price() {
		return max_price;
	}

	public void setMax_price(String max_price) {
		this.max_price = max_price;
	}

	public String getFee_rate() {
		return fee_rate;
	}

	public void setFee_rate(String fee_rate) {
		this.fee_rate = fee_rate;
	}

	public String getOld_rate() {
		return old_rate;
	}

	public void setOld_rate(String old_rate) {
		this.old_rate = old_rate;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public List<String> getDepict() {
		return depict;
	}

	public void setDepict(List<String> depict) {
		this.depict = depict;
	}

}

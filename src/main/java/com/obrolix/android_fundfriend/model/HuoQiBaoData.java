/*
 * Holds an account summary as a serializable bean: several amount and income figures as strings,
 * plus a list of HuoQiBao7day yield points. Setters overwrite fields without checks, so
 * number-like values stay as the supplied text and must be parsed before any arithmetic.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;
import java.util.ArrayList;

public class HuoQiBaoData implements Serializable{
	/**
	 * 昨日收益
	 */
	private String yesincome;
	/**
	 * 总额
	 */
	private String amount;
	/**
	 * 总收益
	 */
	private String totalincome;
	/**
	 * Starts as an empty list, so getSevenyear can be iterated before any data is set. The getter
	 * returns the stored list itself, so caller edits change this object.
	 */
	private ArrayList<HuoQiBao7day> sevenyear= new ArrayList<HuoQiBao7day>();
	private String wanpernav;
	/**
	 * Separate from yesincome. Its accessors keep the field's spelling, getYesteday and
	 * setYesteday, so code that refers to this property must use that spelling.
	 */
	private String yesteday;
	private String passageAmount;
	
	public String getYesteday() {
		return yesteday;
	}
	public void setYesteday(String yesteday) {
		this.yesteday = yesteday;
	}
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getYesincome() {
		return yesincome;
	}
	public void setYesincome(String yesincome) {
		this.yesincome = yesincome;
	}
	public String getTotalincome() {
		return totalincome;
	}
	public void setTotalincome(String totalincome) {
		this.totalincome = totalincome;
	}
	public ArrayList<HuoQiBao7day> getSevenyear() {
		return sevenyear;
	}
	public void setSevenyear(ArrayList<HuoQiBao7day> sevenyear) {
		this.sevenyear = sevenyear;
	}
	public String getPassageAmount() {
		return passageAmount;
	}
	public void setPassageAmount(String passageAmount) {
		this.passageAmount = passageAmount;
	}
	public String getWanpernav() {
		return wanpernav;
	}
	public void setWanpernav(String wanpernav) {
		this.wanpernav = wanpernav;
	}
	
	
}

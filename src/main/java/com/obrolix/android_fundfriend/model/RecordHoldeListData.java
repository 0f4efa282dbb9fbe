/*
 * Describes one record row: order identifiers, creation date, amount and its type, status and
 * finish flags, fund and programme names and ids, and a share value. Every field is a String that
 * its accessor pair stores and returns unchanged, with no validation. Status and flag values keep
 * whatever text was set, and numbers such as amount and share need parsing before use.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;

public class RecordHoldeListData implements Serializable{
	
	private String orderSn;
	private String createDate;
	private String detailId;
	private String orderId;
	private String amountType;
	private String odStatus;
	private String fundName;
	/**
	 * isFinish is text rather than boolean, so callers compare string values instead of testing
	 * truth.
	 */
	private String isFinish;
	private String amount;
	/**
	 * programmeId is a String here while ProgrammeWhat keeps programmeId as an int, so matching
	 * the two needs a conversion.
	 */
	private String programmeId;
	private String ttyId;
	private String programmeName;
	private String share;
	
	public String getIsFinish() {
		return isFinish;
	}
	public void setIsFinish(String isFinish) {
		this.isFinish = isFinish;
	}
	public String getFundName() {
		return fundName;
	}
	public void setFundName(String fundName) {
		this.fundName = fundName;
	}
	public String getProgrammeId() {
		return programmeId;
	}
	public void setProgrammeId(String programmeId) {
		this.programmeId = programmeId;
	}
	public String getOrderSn() {
		return orderSn;
	}
	public void setOrderSn(String orderSn) {
		this.orderSn = orderSn;
	}
	public String getTtyId() {
		return ttyId;
	}
	public void setTtyId(String ttyId) {
		this.ttyId = ttyId;
	}
	public String getProgrammeName() {
		return programmeName;
	}
	public void setProgrammeName(String programmeName) {
		this.programmeName = programmeName;
	}
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public String getDetailId() {
		return detailId;
	}
	public void setDetailId(String detailId) {
		this.detailId = detailId;
	}
	public String getAmountType() {
		return amountType;
	}
	public void setAmountType(String amountType) {
		this.amountType = amountType;
	}
	public String getOdStatus() {
		return odStatus;
	}
	public void setOdStatus(String odStatus) {
		this.odStatus = odStatus;
	}
	public String getCreateDate() {
		return createDate;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	public String getShare() {
		return share;
	}
	public void setShare(String share) {
		this.share = share;
	}
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
		
}

/*
 * Serializable aggregate for a group detail view: it nests a GroupDetailFeedData and a
 * FixedHoldData, a list of HoldRateBean rows, an int group id and several String figures, each
 * reached through a direct getter and setter.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;
import java.util.List;

public class GroupDetailListData implements Serializable{
	private GroupDetailFeedData feed;

	private FixedHoldData fixed;

	/**
	 * The only numeric field; the profit, rate and amount values below are Strings and need
	 * parsing before any arithmetic.
	 */
	private int groupId;
	private String countProfit;
	private String riseRate;
	private String countAmount;
	/**
	 * Not initialized, so getHoldRate returns null until setHoldRate runs; callers iterating it
	 * must check for null.
	 */
	private List<HoldRateBean> holdRate;
	private String holdRateSyncMsg;
	private String holdRateSync;
	private String lastProfit;
	private String lastTime;
	/**
	 * A String flag here, while Groupinfo carries a field of the same name; compare its content
	 * with equals.
	 */
	private String canBuy;
	public int getGroupId() {
		return groupId;
	}
	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}
	public String getCountProfit() {
		return countProfit;
	}
	public void setCountProfit(String countProfit) {
		this.countProfit = countProfit;
	}
	public String getRiseRate() {
		return riseRate;
	}
	public void setRiseRate(String riseRate) {
		this.riseRate = riseRate;
	}
	public String getCountAmount() {
		return countAmount;
	}
	public void setCountAmount(String countAmount) {
		this.countAmount = countAmount;
	}
	public List<HoldRateBean> getHoldRate() {
		return holdRate;
	}
	public void setHoldRate(List<HoldRateBean> holdRate) {
		this.holdRate = holdRate;
	}
	public FixedHoldData getFixed() {
		return fixed;
	}
	public void setFixed(FixedHoldData fixed) {
		this.fixed = fixed;
	}
	public GroupDetailFeedData getFeed() {
		return feed;
	}
	public void setFeed(GroupDetailFeedData feed) {
		this.feed = feed;
	}
	public String getHoldRateSyncMsg() {
		return holdRateSyncMsg;
	}
	public void setHoldRateSyncMsg(String holdRateSyncMsg) {
		this.holdRateSyncMsg = holdRateSyncMsg;
	}
	public String getHoldRateSync() {
		return holdRateSync;
	}
	public void setHoldRateSync(String holdRateSync) {
		this.holdRateSync = holdRateSync;
	}
	public String getLastProfit() {
		return lastProfit;
	}
	public void setLastProfit(String lastProfit) {
		this.lastProfit = lastProfit;
	}
	public String getLastTime() {
		return lastTime;
	}
	public void setLastTime(String lastTime) {
		this.lastTime = lastTime;
	}
	public String getCanBuy() {
		return canBuy;
	}
	public void setCanBuy(String canBuy) {
		this.canBuy = canBuy;
	}
	
	

}

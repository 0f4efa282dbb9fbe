/*
 * Serializable description of one fund group, combining String fields, a GroupinfoLine of chart
 * points, lists of GroupinfoFundType and GroupPauseData, and one boolean flag. Every accessor
 * reads or writes its field directly with no validation, so values keep whatever text was set,
 * including null. The nested GroupinfoLine, GroupinfoFundType, GroupinfoFund and GroupPauseData
 * types also implement Serializable.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Groupinfo implements Serializable{
	/**
	 * groupId is a String here but an int in GroupDetailListData, so matching the two needs a
	 * conversion.
	 */
	private String groupId;//基金组主键
	private String user_id;//创建人id
	private String name;//组名称
	private String describe;//组描述
	private String nickname;//创建人昵称
	private String headimgurl;//创建人头像
	/**
	 * default_amount is text, so it must be parsed before use as an amount, with empty or null
	 * text handled first.
	 */
	private String default_amount;//默认定投金额
	private String totalProfit;//最新参考累计收益
	private String changeCnt;//最新调仓期数
	private String lastChangeTime;//最新调仓时间
	private String followNum;//组合跟投数
	/**
	 * Flag values are held as Strings, so test them with equals("1") rather than numerically; null
	 * means the value was never set.
	 */
	private String isFollow;//查询组是否跟投 1跟投 2未跟投
	private GroupinfoLine line;//用于画折线图数据
	/**
	 * Starts as an empty list, so getHoldFund is non-null unless setHoldFund is given null; the
	 * setter keeps the caller's list itself, not a copy.
	 */
	private List<GroupinfoFundType> holdFund=new ArrayList<GroupinfoFundType>();//组合持有基金
	private String riseNum;//傻瓜式涨幅
	private String riseName;//涨幅标签名
	private String risk_type;//风险程度
	private String level;//显示跟投资金提醒：1; 其它:"暂无提醒"
	private String have_fund;//是否持有固收基金
	private String comboNianhua;//组合年化
	private String endorse;//策略推荐文字
	private String addTimeStr;//多久之前
	private String fixed_id;
	/**
	 * Compared as text like isFollow; a null canBuy matches neither of the listed values.
	 */
	private String canBuy;//判断是否可以购买 1 可以的 2 有单笔上限，请降低金额或联系客服
	private String add_time;
	/**
	 * Unlike holdFund, left null until setPauseFund runs, so check it before iterating.
	 */
	private List<GroupPauseData> pauseFund;//本组合下暂停发售的基金
	private String dayProfit;//本组合当日最新估算盈亏
	private String updating;//正在更新中
	/**
	 * day is a separate String with no link to add_time or addTimeStr in this class.
	 */
	private String day;
	/**
	 * Primitive boolean, so it is false until set; its accessor is isSobot rather than getSobot,
	 * following the bean naming rule for boolean properties.
	 */
	private boolean sobot;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getAdd_time() {
		return add_time;
	}
	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}
	public String getDefault_amount() {
		return default_amount;
	}
	public void setDefault_amount(String default_amount) {
		this.default_amount = default_amount;
	}
	public String getDescribe() {
		return describe;
	}
	public void setDescribe(String describe) {
		this.describe = describe;
	}
	public String getHeadimgurl() {
		return headimgurl;
	}
	public void setHeadimgurl(String headimgurl) {
		this.headimgurl = headimgurl;
	}
	public String getGroupId() {
		return groupId;
	}
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getTotalProfit() {
		return totalProfit;
	}
	public void setTotalProfit(String totalProfit) {
		this.totalProfit = totalProfit;
	}
	public String getChangeCnt() {
		return changeCnt;
	}
	public void setChangeCnt(String changeCnt) {
		this.changeCnt = changeCnt;
	}
	public String getLastChangeTime() {
		return lastChangeTime;
	}
	public void setLastChangeTime(String lastChangeTime) {
		this.lastChangeTime = lastChangeTime;
	}
	public String getFollowNum() {
		return followNum;
	}
	public void setFollowNum(String followNum) {
		this.followNum = followNum;
	}
	public String getIsFollow() {
		return isFollow;
	}
	public void setIsFollow(String isFollow) {
		this.isFollow = isFollow;
	}
	public GroupinfoLine getLine() {
		return line;
	}
	public void setLine(GroupinfoLine line) {
		this.line = line;
	}
	/**
	 * Returns the live list, so adding to it changes this Groupinfo directly.
	 */
	public List<GroupinfoFundType> getHoldFund() {
		return holdFund;
	}
	public void setHoldFund(List<GroupinfoFundType> holdFund) {
		this.holdFund = holdFund;
	}
	public String getRiseNum() {
		return riseNum;
	}
	public void setRiseNum(String riseNum) {
		this.riseNum = riseNum;
	}
	public String getRiseName() {
		return riseName;
	}
	public void setRiseName(String riseName) {
		this.riseName = riseName;
	}
	public String getRisk_type() {
		return risk_type;
	}
	public void setRisk_type(String risk_type) {
		this.risk_type = risk_type;
	}
	public String getHave_fund() {
		return have_fund;
	}
	public void setHave_fund(String have_fund) {
		this.have_fund = have_fund;
	}
	public String getComboNianhua() {
		return comboNianhua;
	}
	public void setComboNianhua(String comboNianhua) {
		this.comboNianhua = comboNianhua;
	}
	public String getLevel() {
		return level;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public String getEndorse() {
		return endorse;
	}
	public void setEndorse(String endorse) {
		this.endorse = endorse;
	}
	public String getAddTimeStr() {
		return addTimeStr;
	}
	public void setAddTimeStr(String addTimeStr) {
		this.addTimeStr = addTimeStr;
	}
	public String getFixed_id() {
		return fixed_id;
	}
	public void setFixed_id(String fixed_id) {
		this.fixed_id = fixed_id;
	}
	public List<GroupPauseData> getPauseFund() {
		return pauseFund;
	}
	public void setPauseFund(List<GroupPauseData> pauseFund) {
		this.pauseFund = pauseFund;
	}
	public String getCanBuy() {
		return canBuy;
	}
	public void setCanBuy(String canBuy) {
		this.canBuy = canBuy;
	}
	public String getUpdating() {
		return updating;
	}
	public void setUpdating(String updating) {
		this.updating = updating;
	}
	public String getDayProfit() {
		return dayProfit;
	}
	public void setDayProfit(String dayProfit) {
		this.dayProfit = dayProfit;
	}
	public String getDay() {
		return day;
	}
	public void setDay(String day) {
		this.day = day;
	}
	public boolean isSobot() {
		return sobot;
	}
	public void setSobot(boolean sobot) {
		this.sobot = sobot;
	}

}

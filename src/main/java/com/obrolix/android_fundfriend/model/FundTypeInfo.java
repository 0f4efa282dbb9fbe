/*
 * Gathers the fields read about one fund: identity and manager names, daily and index gains and
 * net value, type, risk and rating labels, rankings and return figures, purchase minimum and fees,
 * tag strings, social counts, status, share total and two linked ids. Beside them sit a comment
 * author's avatar, nickname, time, feed id and content, so one object holds both fund data and one
 * comment's data. Only last_rise, week_rise and fund_net are floats and attention an int; the rest
 * are Strings that callers must parse and null-check.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;

/**
 * @功能 基金类信息
 */
public class FundTypeInfo implements Serializable{

    /**
     * Fields are spread through the class: comment fields here, fund fields after the first
     * accessors, and last_rise_name after the status accessors, so search the whole class before
     * adding a field with a possibly clashing name.
     */
    private String headimgurl;
    private String nickname;
    private String comment_createtime;
    private String feed_id;
    private String feedcontent;

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getComment_createtime() {
        return comment_createtime;
    }

    public void setComment_createtime(String comment_createtime) {
        this.comment_createtime = comment_createtime;
    }

    public String getFeed_id() {
        return feed_id;
    }

    public void setFeed_id(String feed_id) {
        this.feed_id = feed_id;
    }

    public String getFeedcontent() {
        return feedcontent;
    }

    public void setFeedcontent(String feedcontent) {
        this.feedcontent = feedcontent;
    }

    /**
     * Returns the text label declared far below; it is set on its own and is not derived from the
     * float last_rise.
     */
    public String getLast_rise_name() {
        return last_rise_name;
    }

    public void setLast_rise_name(String last_rise_name) {
        this.last_rise_name = last_rise_name;
    }

    private String fundId; // ##基金唯一识别ID
    private String fund_name; // ##基金名称
    private String ta_name; // ##托管人名称
    private String manager_name; // ##基金经理名称
    /**
     * Floats default to 0.0 when unset, so a fund with no reported gain looks the same as one that
     * was flat for the day.
     */
    private float last_rise; // 当日涨幅
    private float week_rise; // 沪深300涨幅
    /**
     * A float keeps only about seven significant digits, so a net value of 1.23456789 is held as
     * roughly 1.2345679.
     */
    private float fund_net; // 基金净值
    private String fund_net_time; // ##净值更新时间
    /**
     * Stored as free text, so checks against the listed types are string comparisons; FundWhat
     * keeps a field of the same name and type.
     */
    private String fund_type; // ##基金类型:股票型 混合型 贝塔型 债券型 货币型
    /**
     * Each level is R followed by one digit, so plain string comparison orders R1 to R5 correctly,
     * for example R2 compared with R4 gives a negative result.
     */
    private String risk_level; // ##风险等级：R1~R5
    private String mz_level; // ##银河评级(评级需要会有变化)
    private String year_num; // ##成立年份
    private String year_income; // ##年化收益率
    private String maxinum; // ##历史最大回撤
    /**
     * Historical and current rankings are set independently; nothing in this class keeps them in
     * step.
     */
    private String income_max_ranking; // ##收益率历史排名
    private String income_curr_ranking; // ##收益率当前排名
    private String month_rise_chance; // ##月度上涨概率
    private String rise_max_ranking; // ##涨幅历史排名
    private String rise_curr_ranking; // ##涨幅当前排名
    /**
     * The minimum purchase is a String, so checking an entered amount against it needs parsing and
     * a null guard.
     */
    private String min_price; // ##起购金额
    private String fee_rate; // ##费用比例
    /**
     * Starts null rather than as an empty array, so loops over the tags must check for null first;
     * setType keeps the caller's array itself, so later edits to that array show through getType.
     */
    private String[] type; // ##标签（代购基金、人气助力、7*24 购买、定投）
    /**
     * The friend activity count is a String while attention is an int, so the two counts need
     * different handling when shown or compared.
     */
    private String messageNum; // 好友动态数量
    private int attention; // 好关注数量
    /**
     * Same name and type as old_rate in FollowCombiningFundListData, so the value can be copied
     * between them directly.
     */
    private String old_rate;  // 原先数量
    /**
     * Status is free text, so any check on it is an exact string match against whatever value was
     * set.
     */
    private String fund_status; // 基金状态： 停止申购、暂停交易、连续停止、连续暂停、可购买、预存可购买、解冻可购
    /**
     * Uppercase unlike its neighbours, matching the FundRecordInfo field of the same name and
     * type.
     */
    private String FNVSUM ; // 基金份额
    private String recommend_user_id ; // 推荐人
    private String fixed_id  ; // 定期宝id

    // 历史最大回撤
    public String getMaxinum() {
        return maxinum;
    }

    public void setMaxinum(String maxinum) {
        this.maxinum = maxinum;
    }

    // 推荐人id
    public String getRecommend_user_id() {
        return recommend_user_id;
    }

    public void setRecommend_user_id(String recommend_user_id) {
        this.recommend_user_id = recommend_user_id;
    }

    // 定期宝id
    public String getFixed_id() {
        return fixed_id ;
    }

    public void setFixed_id(String fixed_id) {
        this.fixed_id = fixed_id;
    }

    // 基金份额
    public String getFNVSUM() {
        return FNVSUM;
    }

    public void setFNVSUM(String FNVSUM) {
        this.FNVSUM = FNVSUM;
    }

    // 基金状态： 停止申购、暂停交易、连续停止、连续暂停、可购买、预存可购买、解冻可购
    public String getFund_status() {
        return fund_status;
    }

    public void setFund_status(String fund_status) {
        this.fund_status = fund_status;
    }

    public String getOld_rate() {
        return old_rate;
    }

    public void setOld_rate(String old_rate) {
        this.old_rate = old_rate;
    }

    public int getAttention() {
        return attention;
    }

    /**
     * Takes a primitive int, so attention cannot be null and reads 0 until set.
     */
    public void setAttention(int    attention) {
        this.attention = attention;
    }

    public String getMessageNum() {
        return messageNum;
    }

    public void setMessageNum(String messageNum) {
        this.messageNum = messageNum;
    }

    private String last_rise_name;


    public String getFundId() {
        return fundId;
    }

    public void setFundId(String fundId) {
        this.fundId = fundId;
    }

    public String getFund_name() {
        return fund_name;
    }

    public void setFund_name(String fund_name) {
        this.fund_name = fund_name;
    }

    public String getTa_name() {
        return ta_name;
    }

    public void setTa_name(String ta_name) {
        this.ta_name = ta_name;
    }

    public String getManager_name() {
        return manager_name;
    }

    public void setManager_name(String manager_name) {
        this.manager_name = manager_name;
    }

    public float getLast_rise() {
        return last_rise;
    }

    public void setLast_rise(float last_rise) {
        this.last_rise = last_rise;
    }

    public float getWeek_rise() {
        return week_rise;
    }

    public void setWeek_rise(float week_rise) {
        this.week_rise = week_rise;
    }

    public float getFund_net() {
        return fund_net;
    }

    public void setFund_net(float fund_net) {
        this.fund_net = fund_net;
    }

    public String getFund_net_time() {
        return fund_net_time;
    }

    public void setFund_net_time(String fund_net_time) {
        this.fund_net_time = fund_net_time;
    }

    public String getFund_type() {
        return fund_type;
    }

    public void setFund_type(String fund_type) {
        this.fund_type = fund_type;
    }

    public String getRisk_level() {
        return risk_level;
    }

    public void setRisk_level(String risk_level) {
        this.risk_level = risk_level;
    }

    public String getMz_level() {
        return mz_level;
    }

    public void setMz_level(String mz_level) {
        this.mz_level = mz_level;
    }

    public String getYear_num() {
        return year_num;
    }

    public void setYear_num(String year_num) {
        this.year_num = year_num;
    }

    public String getYear_income() {
        return year_income;
    }

    public void setYear_income(String year_income) {
        this.year_income = year_income;
    }

    public String getIncome_max_ranking() {
        return income_max_ranking;
    }

    public void setIncome_max_ranking(String income_max_ranking) {
        this.income_max_ranking = income_max_ranking;
    }

    public String getIncome_curr_ranking() {
        return income_curr_ranking;
    }

    public void setIncome_curr_ranking(String income_curr_ranking) {
        this.income_curr_ranking = income_curr_ranking;
    }

    public String getMonth_rise_chance() {
        return month_rise_chance;
    }

    public void setMonth_rise_chance(String month_rise_chance) {
        this.month_rise_chance = month_rise_chance;
    }

    public String getRise_max_ranking() {
        return rise_max_ranking;
    }

    public void setRise_max_ranking(String rise_max_ranking) {
        this.rise_max_ranking = rise_max_ranking;
    }

    public String getRise_curr_ranking() {
        return rise_curr_ranking;
    }

    public void setRise_curr_ranking(String rise_curr_ranking) {
        this.rise_curr_ranking = rise_curr_ranking;
    }

    public String getMin_price() {
        return min_price;
    }

    public void setMin_price(String min_price) {
        this.min_price = min_price;
    }

    public String getFee_rate() {
        return fee_rate;
    }

    public void setFee_rate(String fee_rate) {
        this.fee_rate = fee_rate;
    }

    public String[] getType() {
        return type;
    }

    public void setType(String[] type) {
        this.type = type;
    }
}

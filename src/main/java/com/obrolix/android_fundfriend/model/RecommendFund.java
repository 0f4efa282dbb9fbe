/*
 * Bundles one recommended fund entry: the fund's identity, the recommending user's identity and
 * avatar link, the reason and offer text, and a rise figure with its label and currency type.
 * Every field is a String with a getter and setter that store and return the value unchanged, and
 * the class is Serializable so an instance can be handed along through Java serialization.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;

public class RecommendFund implements Serializable {

    //判断值
    private String changeDate;

    //标题
    private String bigTitle;
    //基金ID
    private String fid;
    //基金名称
    private String fundName;
    //基金代码
    private String fundCode;
    //用户昵称
    private String nickname;
    //用户Id
    private String userId;
    //用户头像URL
    private String headimgurl;
    //推荐理由
    private String whyRecommend;
    //限时优惠
    private String discount;
    //某个区间日涨幅
    private String riseNum;
    //基金币种
    private String fund_money_type;
    //涨幅描述
    private String riseName;

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getFundName() {
        return fundName;
    }

    public void setFundName(String fundName) {
        this.fundName = fundName;
    }

    public String getFundCode() {
        return fundCode;
    }

    public void setFundCode(String fundCode) {
        this.fundCode = fundCode;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getWhyRecommend() {
        return whyRecommend;
    }

    public void setWhyRecommend(String whyRecommend) {
        this.whyRecommend = whyRecommend;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    /**
     * The rise is held as text, so arithmetic or sign checks need parsing first, and a non-numeric
     * value makes Float.parseFloat throw NumberFormatException.
     */
    public String getRiseNum() {
        return riseNum;
    }

    public void setRiseNum(String riseNum) {
        this.riseNum = riseNum;
    }

    /**
     * The currency type is kept as a String here, whereas SelfFund keeps a field of the same name
     * as an int, so values moved between the two need conversion.
     */
    public String getFund_money_type() {
        return fund_money_type;
    }

    public void setFund_money_type(String fund_money_type) {
        this.fund_money_type = fund_money_type;
    }

    public String getRiseName() {
        return riseName;
    }

    public void setRiseName(String riseName) {
        this.riseName = riseName;
    }

    /**
     * Returns null until setChangeDate is called, as with every field here, so callers comparing
     * it must guard against null.
     */
    public String getChangeDate() {
        return changeDate;
    }

    public void setChangeDate(String changeDate) {
        this.changeDate = changeDate;
    }

    public String getBigTitle()
    {
        return bigTitle;
    }

    public void setBigTitle(String bigTitle)
    {
        this.bigTitle = bigTitle;
    }


}

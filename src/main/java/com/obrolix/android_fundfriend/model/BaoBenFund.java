/*
 * Carries one fund's id, name, fee rates, status, attention count and flags as a Serializable
 * bean, so an instance can be passed whole wherever Java serialization is used. Its members are
 * plain field accessors with no logic.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;

/*
* messageNum 判断此基金的自选消息数量
*  old_rate 原始费率
*/
public class BaoBenFund implements Serializable {
    private String fundId;

    private String fee_rate;

    private String fund_status;

    private String old_rate;
    /**
     * attention is a primitive int, so an unset value reads as 0, while the String fields read as
     * null until set.
     */
    private int attention;
    /**
     * Kept as a String even though the existing note describes it as a count, so callers parse it
     * before doing arithmetic.
     */
    private String messageNum;
    private String fund_name;

    /**
     * A primitive boolean that is false until set, read through isSobot rather than a get
     * accessor.
     */
    private boolean sobot;
    private String buyStatus;

    public String getFundId() {
        return fundId;
    }

    public void setFundId(String fundId) {
        this.fundId = fundId;
    }

    public String getFee_rate() {
        return fee_rate;
    }

    public void setFee_rate(String fee_rate) {
        this.fee_rate = fee_rate;
    }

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

    public void setAttention(int attention) {
        this.attention = attention;
    }

    public String getMessageNum() {
        return messageNum;
    }

    public void setMessageNum(String messageNum) {
        this.messageNum = messageNum;
    }

    public String getFund_name() {
        return fund_name;
    }

    public void setFund_name(String fund_name) {
        this.fund_name = fund_name;
    }

    public boolean isSobot() {
        return sobot;
    }

    public void setSobot(boolean sobot) {
        this.sobot = sobot;
    }

    public String getBuyStatus() {
        return buyStatus;
    }

    public void setBuyStatus(String buyStatus) {
        this.buyStatus = buyStatus;
    }
}

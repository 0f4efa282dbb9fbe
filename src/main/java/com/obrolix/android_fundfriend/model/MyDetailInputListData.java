/*
 * Flat record of one order entry kept entirely as Strings: money and share amounts, order and fund
 * identifiers, a creation date, status flags and a programme name. Each accessor stores or returns
 * the value as is, so nothing is parsed, trimmed or validated here. Unlike most neighbouring
 * models it does not implement Serializable.
 */
package com.obrolix.android_fundfriend.model;

//我买到的
public class MyDetailInputListData {
    /**
     * amount and share are text. To total entries such as "50" and "25.5", parse them first,
     * because joining the Strings with + gives "5025.5".
     */
    private String amount;
    private String share;
    /**
     * orderSn and orderId are separate fields, and nothing here links or checks one against the
     * other.
     */
    private String orderSn;
    private String fundName;
    private String amountType;
    private String orderId;
    /**
     * createDate is an unparsed String, so sorting entries by it as text gives chronological order
     * only if every value uses the same fixed-width format.
     */
    private String createDate;
    private String ttyId;
    private String programmeId;
    private String detailId;
    /**
     * isFinish and odStatus are Strings, not booleans or enums. A check must compare exact text
     * and treat null as a separate case.
     */
    private String isFinish;
    private String odStatus;
    private String programmeName;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getShare() {
        return share;
    }

    public void setShare(String share) {
        this.share = share;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public String getFundName() {
        return fundName;
    }

    public void setFundName(String fundName) {
        this.fundName = fundName;
    }

    public String getAmountType() {
        return amountType;
    }

    public void setAmountType(String amountType) {
        this.amountType = amountType;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getTtyId() {
        return ttyId;
    }

    public void setTtyId(String ttyId) {
        this.ttyId = ttyId;
    }

    public String getProgrammeId() {
        return programmeId;
    }

    public void setProgrammeId(String programmeId) {
        this.programmeId = programmeId;
    }

    public String getDetailId() {
        return detailId;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }

    public String getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(String isFinish) {
        this.isFinish = isFinish;
    }

    public String getOdStatus() {
        return odStatus;
    }

    public void setOdStatus(String odStatus) {
        this.odStatus = odStatus;
    }

    public String getProgrammeName() {
        return programmeName;
    }

    public void setProgrammeName(String programmeName) {
        this.programmeName = programmeName;
    }
}

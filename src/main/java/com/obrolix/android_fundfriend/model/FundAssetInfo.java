/*
 * Carries one fund's asset snapshot for a report period: report type, security code, end date and
 * four ratios, all as nullable Strings behind plain getters and setters. FundRecordGroupInfo holds
 * one of these beside its stock, industry and bond lists.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;

/**
 * @功能 基金资产信息
 */
public class FundAssetInfo implements Serializable{
    private String REPORTTYPE;// 报告时间
    private String SECURITYCODE;// 基金代码
    private String ENDDATE;// 截止日期
    private String BSPCTNV;// 杠杆比
    /**
     * The ratios are stored as text, so any chart or comparison must parse them and handle null or
     * non-numeric values itself.
     */
    private String SIPCTNV;// 仓位
    private String SCTNV;// 股票占净比
    private String BCTNV;// 债券占净比

    public String getREPORTTYPE() {
        return REPORTTYPE;
    }

    public void setREPORTTYPE(String REPORTTYPE) {
        this.REPORTTYPE = REPORTTYPE;
    }

    public String getSECURITYCODE() {
        return SECURITYCODE;
    }

    public void setSECURITYCODE(String SECURITYCODE) {
        this.SECURITYCODE = SECURITYCODE;
    }

    public String getENDDATE() {
        return ENDDATE;
    }

    public void setENDDATE(String ENDDATE) {
        this.ENDDATE = ENDDATE;
    }

    public String getBSPCTNV() {
        return BSPCTNV;
    }

    public void setBSPCTNV(String BSPCTNV) {
        this.BSPCTNV = BSPCTNV;
    }

    public String getSIPCTNV() {
        return SIPCTNV;
    }

    public void setSIPCTNV(String SIPCTNV) {
        this.SIPCTNV = SIPCTNV;
    }

    public String getSCTNV() {
        return SCTNV;
    }

    public void setSCTNV(String SCTNV) {
        this.SCTNV = SCTNV;
    }

    public String getBCTNV() {
        return BCTNV;
    }

    public void setBCTNV(String BCTNV) {
        this.BCTNV = BCTNV;
    }
}

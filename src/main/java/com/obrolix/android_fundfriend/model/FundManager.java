/*
 * Records one manager's post on one fund: the fund's security code, the manager's id and name,
 * start and end dates of the post, a return figure and a picture path, all stored as Strings.
 * FundManagerList collects these in its result list.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;

/**
 * @功能 基金经理实体
 */
public class FundManager implements Serializable{
    private String SECURITYCODE; //基金代码
    private String PERSONCODE; //基金经理ID
    private String PERSONNAME;//基金经理姓名
    /**
     * Both dates are kept as raw text, so any ordering or tenure length has to be parsed by the
     * caller.
     */
    private String POSTSDATE;//任职开始
    private String POSTEDATE;//任职截止
    /**
     * The return is text rather than a number, so sorting managers by it needs parsing first.
     */
    private String YIELDSINCES;//回报
    private String PICTURE;// 图片路径

    public String getSECURITYCODE() {
        return SECURITYCODE;
    }

    public void setSECURITYCODE(String SECURITYCODE) {
        this.SECURITYCODE = SECURITYCODE;
    }

    public String getPERSONCODE() {
        return PERSONCODE;
    }

    public void setPERSONCODE(String PERSONCODE) {
        this.PERSONCODE = PERSONCODE;
    }

    public String getPERSONNAME() {
        return PERSONNAME;
    }

    public void setPERSONNAME(String PERSONNAME) {
        this.PERSONNAME = PERSONNAME;
    }

    public String getPOSTSDATE() {
        return POSTSDATE;
    }

    public void setPOSTSDATE(String POSTSDATE) {
        this.POSTSDATE = POSTSDATE;
    }

    public String getPOSTEDATE() {
        return POSTEDATE;
    }

    public void setPOSTEDATE(String POSTEDATE) {
        this.POSTEDATE = POSTEDATE;
    }

    public String getYIELDSINCES() {
        return YIELDSINCES;
    }

    public void setYIELDSINCES(String YIELDSINCES) {
        this.YIELDSINCES = YIELDSINCES;
    }

    public String getPICTURE() {
        return PICTURE;
    }

    public void setPICTURE(String PICTURE) {
        this.PICTURE = PICTURE;
    }
}

/*
 * Holds a fund's profile: name, founding date, objective, strategy, manager and trustee codes with
 * their company names, total shares, and fee schedules. Buying charges and redemption charges are
 * kept as separate lists of BuyRate and SaleRate entries, with the annual management and custody
 * rates beside them as Strings. All text fields start null and both lists start empty until
 * replaced by their setters.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @功能 实体类
 */
public class FundRecordInfo implements Serializable{
    private String SECURITYNAME;// 基金名称
    private String FOUNDDATE;// 基金成立日期
    private String IIDEA;// 基金目标
    private String ISTRATERGY;// 投资策略
    private String MANAGERCODE;// 管理人
    private String TRUSTEECODE;// 托管人
    private String COMPANYNAME_M;// 公司名称
    private String COMPANYNAME_T;// 托管银行
    /**
     * FundTypeInfo keeps a field of the same name and type, so the share total can be copied
     * across without conversion.
     */
    private String FNVSUM;// 基金份额
    /**
     * One list covers both subscription and purchase charges; redemption charges live only in
     * saleInfo.
     */
    private List<BuyRate> payInfo = new ArrayList<>();// 收费标准购买费+申购费
    private List<SaleRate> saleInfo = new ArrayList<>();// 收费标准赎回费
    /**
     * Both annual rates are text, so working out a yearly fee means parsing this and TRUSTRATET,
     * guarding each against null.
     */
    private String ADMINRATET;// 管理费年利率
    private String TRUSTRATET;// 托管费年利率

    public String getSECURITYNAME() {
        return SECURITYNAME;
    }

    public void setSECURITYNAME(String SECURITYNAME) {
        this.SECURITYNAME = SECURITYNAME;
    }

    public String getFOUNDDATE() {
        return FOUNDDATE;
    }

    public void setFOUNDDATE(String FOUNDDATE) {
        this.FOUNDDATE = FOUNDDATE;
    }

    public String getIIDEA() {
        return IIDEA;
    }

    public void setIIDEA(String IIDEA) {
        this.IIDEA = IIDEA;
    }

    public String getISTRATERGY() {
        return ISTRATERGY;
    }

    public void setISTRATERGY(String ISTRATERGY) {
        this.ISTRATERGY = ISTRATERGY;
    }

    public String getMANAGERCODE() {
        return MANAGERCODE;
    }

    public void setMANAGERCODE(String MANAGERCODE) {
        this.MANAGERCODE = MANAGERCODE;
    }

    public String getTRUSTEECODE() {
        return TRUSTEECODE;
    }

    public void setTRUSTEECODE(String TRUSTEECODE) {
        this.TRUSTEECODE = TRUSTEECODE;
    }

    public String getCOMPANYNAME_M() {
        return COMPANYNAME_M;
    }

    public void setCOMPANYNAME_M(String COMPANYNAME_M) {
        this.COMPANYNAME_M = COMPANYNAME_M;
    }

    public String getCOMPANYNAME_T() {
        return COMPANYNAME_T;
    }

    public void setCOMPANYNAME_T(String COMPANYNAME_T) {
        this.COMPANYNAME_T = COMPANYNAME_T;
    }

    public String getFNVSUM() {
        return FNVSUM;
    }

    public void setFNVSUM(String FNVSUM) {
        this.FNVSUM = FNVSUM;
    }

    public List<BuyRate> getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(List<BuyRate> payInfo) {
        this.payInfo = payInfo;
    }

    public List<SaleRate> getSaleInfo() {
        return saleInfo;
    }

    public void setSaleInfo(List<SaleRate> saleInfo) {
        this.saleInfo = saleInfo;
    }

    public String getADMINRATET() {
        return ADMINRATET;
    }

    public void setADMINRATET(String ADMINRATET) {
        this.ADMINRATET = ADMINRATET;
    }

    public String getTRUSTRATET() {
        return TRUSTRATET;
    }

    public void setTRUSTRATET(String TRUSTRATET) {
        this.TRUSTRATET = TRUSTRATET;
    }
}

/*
 * Groups a fund's type info, its one-month data and a list of FundCowInfo records with a few flags
 * into one Serializable object. Serializing it also needs the referenced FundTypeInfo, FundBlend
 * and FundCowInfo objects to be serializable, or Java serialization throws
 * NotSerializableException.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BlendFundInfo  implements Serializable{
    private FundTypeInfo fundTypeInfo;
    private FundBlend oneMonthData;
    /**
     * Starts as an empty list, so the getter returns non-null until setFundCowInfo stores another
     * reference, which may be null.
     */
    private List<FundCowInfo> fundCowInfo=new ArrayList<>();
    private String fixed_id;
    private boolean sobot;
    private String buyStatus;

    public FundTypeInfo getFundTypeInfo() {
        return fundTypeInfo;
    }

    public void setFundTypeInfo(FundTypeInfo fundTypeInfo) {
        this.fundTypeInfo = fundTypeInfo;
    }

    public FundBlend getOneMonthData() {
        return oneMonthData;
    }

    public void setOneMonthData(FundBlend oneMonthData) {
        this.oneMonthData = oneMonthData;
    }

    public List<FundCowInfo> getFundCowInfo() {
        return fundCowInfo;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show through this
     * object.
     */
    public void setFundCowInfo(List<FundCowInfo> fundCowInfo) {
        this.fundCowInfo = fundCowInfo;
    }

    public String getFixed_id() {
        return fixed_id;
    }

    public void setFixed_id(String fixed_id) {
        this.fixed_id = fixed_id;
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

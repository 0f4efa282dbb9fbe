/*
 * Holds a list of FinishFollowCombiningListData entries together with four String values,
 * allAmount, bbsum, sum and her_name, behind plain accessors.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FinishFollowCombiningData implements Serializable {
    /**
     * Starts as an empty list. The String values beside it are set separately, and no code here
     * derives them from the list's contents.
     */
    private List<FinishFollowCombiningListData> info = new ArrayList<>();
    private String allAmount;
    private String bbsum;

    public List<FinishFollowCombiningListData> getInfo() {
        return info;
    }

    public void setInfo(List<FinishFollowCombiningListData> info) {
        this.info = info;
    }

    public String getAllAmount() {
        return allAmount;
    }

    public void setAllAmount(String allAmount) {
        this.allAmount = allAmount;
    }

    /**
     * sum and her_name are declared between methods. Their position has no effect, because Java
     * fields are in scope throughout the class.
     */
    private String sum;

    public String getSum() {
        return sum;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }
    private String her_name;

    public String getHer_name() {
        return her_name;
    }

    public void setHer_name(String her_name) {
        this.her_name = her_name;
    }

    public String getBbsum() {
        return bbsum;
    }

    public void setBbsum(String bbsum) {
        this.bbsum = bbsum;
    }
}

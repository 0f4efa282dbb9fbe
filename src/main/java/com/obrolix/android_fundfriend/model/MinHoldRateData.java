/*
 * Serializable wrapper for a result list of MinHoldRateList entries. The list starts empty, so
 * getResult returns an empty list rather than null until it is replaced.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MinHoldRateData implements Serializable{
    private List<MinHoldRateList> result = new ArrayList<>();

    public List<MinHoldRateList> getResult() {
        return result;
    }

    public void setResult(List<MinHoldRateList> result) {
        this.result = result;
    }
}

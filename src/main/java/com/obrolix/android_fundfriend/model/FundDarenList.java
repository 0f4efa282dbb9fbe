/*
 * Wraps a list of FundDaren results that starts empty, so callers can iterate before anything is
 * set; setResult replaces the list reference as given.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @功能 发现基金达人
 */
public class FundDarenList implements Serializable{

    private List<FundDaren> result = new ArrayList<>();

    public List<FundDaren> getResult() {
        return result;
    }

    public void setResult(List<FundDaren> result) {
        this.result = result;
    }
}

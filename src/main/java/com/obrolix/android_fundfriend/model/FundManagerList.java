/*
 * Wraps the FundManager results in a list that starts empty; setResult stores the given reference,
 * so passing null makes getResult return null.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @功能 基金经理信息
 */
public class FundManagerList implements Serializable{
    private List<FundManager> result = new ArrayList<>();

    public List<FundManager> getResult() {
        return result;
    }

    public void setResult(List<FundManager> result) {
        this.result = result;
    }


}

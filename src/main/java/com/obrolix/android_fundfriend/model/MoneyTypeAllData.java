/*
 * Serializable wrapper whose result list of MoneyTpyeData starts empty, so getResult never returns
 * null unless setResult was given null.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//货币基金列表所有的数据
public class MoneyTypeAllData implements Serializable{
    private List<MoneyTpyeData> result = new ArrayList<>();

    public List<MoneyTpyeData> getResult() {
        return result;
    }

    public void setResult(List<MoneyTpyeData> result) {
        this.result = result;
    }
}

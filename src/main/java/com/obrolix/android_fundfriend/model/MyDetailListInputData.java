/*
 * Wraps a result list of MyDetailInputListData that starts empty; neither this class nor its entry
 * type implements Serializable.
 */
package com.obrolix.android_fundfriend.model;

import java.util.ArrayList;
import java.util.List;

public class MyDetailListInputData {
    private List<MyDetailInputListData> result = new ArrayList<>();

    public List<MyDetailInputListData> getResult() {
        return result;
    }

    public void setResult(List<MyDetailInputListData> result) {
        this.result = result;
    }
}

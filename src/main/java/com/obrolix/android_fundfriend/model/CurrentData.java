/*
 * Wraps a list of CurrentDataList entries under the name result. The list starts empty, so
 * getResult is non-null until setResult stores another reference.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CurrentData implements Serializable {
    private List<CurrentDataList> result = new ArrayList<>();

    public List<CurrentDataList> getResult() {
        return result;
    }

    public void setResult(List<CurrentDataList> result) {
        this.result = result;
    }
}

/*
 * Serializable wrapper for a data_list of MyDetailSimulationListData entries that starts as an
 * empty ArrayList, so getData_list returns an empty list rather than null until it is replaced.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//买入详情下的V

public class MyDetailInputSimulationData implements Serializable{
    private List<MyDetailSimulationListData> data_list = new ArrayList<>();

    public List<MyDetailSimulationListData> getData_list() {
        return data_list;
    }

    public void setData_list(List<MyDetailSimulationListData> data_list) {
        this.data_list = data_list;
    }
}

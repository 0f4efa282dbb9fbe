/*
 * Same shape as MyDetailInputSimulationData but typed for MyDetailSilulationListDataHold entries.
 * data_list starts empty, and the getter returns the live list, so adding to it changes this
 * object.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyDetailInputSimulationDataHoldD implements Serializable{
    private List<MyDetailSilulationListDataHold> data_list = new ArrayList<>();

    public List<MyDetailSilulationListDataHold> getData_list() {
        return data_list;
    }

    public void setData_list(List<MyDetailSilulationListDataHold> data_list) {
        this.data_list = data_list;
    }
}

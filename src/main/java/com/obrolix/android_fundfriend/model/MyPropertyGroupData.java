/*
 * Top-level result for the property view: one MyPropertyGroupTopData summary in assets plus a list
 * of MyPropertyGroupList entries.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的属性
 */
public class MyPropertyGroupData implements Serializable
{
    /**
     * Both members start non-null, so reading them before any setter runs gives an empty summary
     * and an empty list.
     */
    private MyPropertyGroupTopData assets = new MyPropertyGroupTopData();
    private List<MyPropertyGroupList> list = new ArrayList<MyPropertyGroupList>();
    public MyPropertyGroupTopData getAssets() {
        return assets;
    }
    public void setAssets(MyPropertyGroupTopData assets) {
        this.assets = assets;
    }
    public List<MyPropertyGroupList> getList() {
        return list;
    }
    public void setList(List<MyPropertyGroupList> list) {
        this.list = list;
    }

}

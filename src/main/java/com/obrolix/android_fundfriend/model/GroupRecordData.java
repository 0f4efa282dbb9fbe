/*
 * Wraps a list of GroupRecordListData under result, null until setResult runs; this class is not
 * Serializable.
 */
package com.obrolix.android_fundfriend.model;

import java.util.List;

public class GroupRecordData {
    private List<GroupRecordListData> result;

    public List<GroupRecordListData> getResult() {
        return result;
    }

    public void setResult(List<GroupRecordListData> result) {
        this.result = result;
    }
}

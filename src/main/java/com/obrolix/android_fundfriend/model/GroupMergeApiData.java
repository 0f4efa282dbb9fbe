/*
 * Wraps a single GroupMergeApiDataChild under result; unlike the child, this wrapper does not
 * implement Serializable.
 */
package com.obrolix.android_fundfriend.model;

public class GroupMergeApiData {
    private GroupMergeApiDataChild result;

    public GroupMergeApiDataChild getResult() {
        return result;
    }

    public void setResult(GroupMergeApiDataChild result) {
        this.result = result;
    }
}

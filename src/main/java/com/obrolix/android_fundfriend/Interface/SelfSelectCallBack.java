/*
 * Two callbacks, notifyFundChangeData and notifyGroupChangeData, each receiving an int gid.
 */
package com.obrolix.android_fundfriend.Interface;

public interface SelfSelectCallBack {

    public void notifyFundChangeData(int gid);

    public void notifyGroupChangeData(int gid);
}

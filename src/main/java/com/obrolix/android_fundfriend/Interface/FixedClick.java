/*
 * Two callbacks, toFiexed and isCancel, each taking no arguments and returning nothing.
 */
package com.obrolix.android_fundfriend.Interface;

public interface FixedClick {
    public void toFiexed();
    public void isCancel();
}

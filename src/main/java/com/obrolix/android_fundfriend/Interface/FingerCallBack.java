/*
 * Two-method callback: fingerclick receives an H5DataSets object, and fingercancel takes no
 * arguments.
 */
package com.obrolix.android_fundfriend.Interface;

import com.obrolix.android_fundfriend.model.H5DataSets;

public interface FingerCallBack {

    public void fingerclick(H5DataSets dataSets);

    public void fingercancel();
}

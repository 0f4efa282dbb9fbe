/*
 * Callback contract extending BaseCallback: clicked receives an H5DataSets object and h5ToPay
 * receives an AuthenticationData object, so an implementer must supply both.
 */
package com.obrolix.android_fundfriend.Interface;

import com.obrolix.android_fundfriend.model.AuthenticationData;
import com.obrolix.android_fundfriend.model.H5DataSets;

public interface H5ClickInterface extends BaseCallback
{

    void clicked(H5DataSets loginCallBack);



    public void h5ToPay(AuthenticationData data);

}

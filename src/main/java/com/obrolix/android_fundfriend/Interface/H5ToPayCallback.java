/*
 * Adds an h5ToPay overload that takes a String-to-String HashMap, so an implementer supplies three
 * methods in all.
 */
package com.obrolix.android_fundfriend.Interface;

import java.util.HashMap;

public interface H5ToPayCallback extends H5ClickInterface
{

    public void h5ToPay(HashMap<String, String> map);

}

/*
 * Empty marker interface with no methods; H5ClickInterface extends it.
 */
package com.obrolix.android_fundfriend.Interface;

public interface BaseCallback {

}

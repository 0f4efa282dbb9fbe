/*
 * Declares one callback, aaclick, which takes no arguments and returns nothing.
 */
package com.obrolix.android_fundfriend.Interface;

public interface ActualAuthenticationCallback
{
    public void aaclick();

}

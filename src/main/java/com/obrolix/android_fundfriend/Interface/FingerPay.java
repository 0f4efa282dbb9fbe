/*
 * Single-method callback whose topay receives one String parameter, named passWord.
 */
package com.obrolix.android_fundfriend.Interface;

public interface FingerPay {
    public void topay(String  passWord);
}

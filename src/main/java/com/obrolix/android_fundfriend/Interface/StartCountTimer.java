/*
 * Single callback, timerBegin, which takes no arguments and returns nothing.
 */
package com.obrolix.android_fundfriend.Interface;

public interface StartCountTimer {
    public void timerBegin();
}

/*
 * Single callback, timerFinish, which takes no arguments and returns nothing.
 */
package com.obrolix.android_fundfriend.Interface;

public interface TimerFish
{

    public void timerFinish();
}

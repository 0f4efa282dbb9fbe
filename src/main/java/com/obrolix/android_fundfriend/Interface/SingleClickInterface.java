/*
 * Single callback, SingleClicked, which receives an int parameter named view.
 */
package com.obrolix.android_fundfriend.Interface;

public interface SingleClickInterface
{

    public void SingleClicked(int view);

}

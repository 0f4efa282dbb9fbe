/*
 * Single callback, CallBack, which receives an int position and returns nothing.
 */
package com.obrolix.android_fundfriend.Interface;

public interface RecyclerCallBack {
	
	public void  CallBack(int position);
}

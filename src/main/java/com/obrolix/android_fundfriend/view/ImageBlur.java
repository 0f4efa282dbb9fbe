/*
 * Declares two native blur calls whose code lives in the ImageBlur library, which the static block
 * loads when the class first initializes.
 */
package com.obrolix.android_fundfriend.view;

import android.graphics.Bitmap;

public class ImageBlur {
	//第一个参数是要进行高斯模糊处理的图片，第二个参数是要控制模糊的程度
	public native static void blurBitMap(Bitmap bitmap,int radius);
	
	//第一个参数是由行像素组成的一维数组，第二个，三个参数是图片的宽和高，第四个是要控制模糊的程度
	public native static void blurIntArray(int[] pix,int w,int h,int radius);
	
	
	static{
		System.loadLibrary("ImageBlur");
	}
}

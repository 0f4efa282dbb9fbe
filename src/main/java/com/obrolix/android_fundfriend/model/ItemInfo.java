package com.obrolix.android_fundfriend.model;

import android.widget.ImageView;

/**
 * 存储页面中的item的封装类
 */
public class ItemInfo
{
    /** view */
    public ImageView dragImgView;
    /** 该view对应的功能model */
    public Object obj;
}

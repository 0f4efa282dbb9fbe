/*
 * Pairs a large and a small image address for the same picture, both plain Strings that stay null
 * until set.
 */
package com.obrolix.android_fundfriend.model;

import java.io.Serializable;

/**
 * @功能 获取较大bitmap准备
 */
public class GetBitmapBig implements Serializable {
    private String bigimg;// 大图片地址
    private String minimg;// 小图片地址

    public String getBigimg() {
        return bigimg;
    }

    public void setBigimg(String bigimg) {
        this.bigimg = bigimg;
    }

    public String getMinimg() {
        return minimg;
    }

    public void setMinimg(String minimg) {
        this.minimg = minimg;
    }
}

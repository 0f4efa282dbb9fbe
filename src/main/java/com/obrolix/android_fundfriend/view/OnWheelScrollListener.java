package com.obrolix.android_fundfriend.view;

/**
 * 滚轮滚动监听器的接口 
 */
public interface OnWheelScrollListener {

    /**
     * 当滚动开始时调用的方法。
     * @param wheel
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * 滚动结束时调用的方法。
     * @param wheel
     */
    void onScrollingFinished(WheelView wheel);
}

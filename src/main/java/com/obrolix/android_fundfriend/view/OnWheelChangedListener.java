package com.obrolix.android_fundfriend.view;

/**
 * 滚轮监听器的接口  
 */
public interface OnWheelChangedListener {

    /**
     * 滚动改变时调用的方法。
     * @param wheel
     * @param oldValue 值之前
     * @param newValue 值
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}

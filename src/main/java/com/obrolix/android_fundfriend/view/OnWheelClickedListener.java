package com.obrolix.android_fundfriend.view;

/**
 *单击条目监听器的接口  
 */
public interface OnWheelClickedListener {

    /**
     * 点击条目的时候调用的方法
     * 
     * @param wheel
     *            滚轮视图
     * @param itemIndex
     *            条目的索引
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}

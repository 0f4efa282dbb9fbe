package com.obrolix.android_fundfriend.view;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 滚轮View适配器
 */
public interface WheelViewAdapter {

    /**
     * 获取元素的数量
     * 
     * @return 元素的数量
     */
    public int getItemsCount();

    /**
     * 获取一个带有特定索引的元素初始化视图
     * 
     * @param index
     *            元素的位置在适配器
     * @param convertView
     *            重用视图对象，如果它的值是空的,表示新创建的视图
     * @param parent
     *            视图的父容器
     * @return 返回滚轮中给定索引的条目视图 
     */
    public View getItem(int index, View convertView, ViewGroup parent);

    /**
     * 获取一个初始化为空视图，用于循环滚轮
     * 
     * @param convertView
     *            重用视图对象，如果值为空，它是新创建的
     * @param parent
     *            视图的父容器
     * @return 返回滚轮中空项目的视图 
     */
    public View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * 注册一个给定的观察者(当数据发生变化或者数据不可用时)
     * 
     * @param observer
     *            预注册的观察者
     */
    public void registerDataSetObserver(DataSetObserver observer);

    /**
     * 注销一个给定的观察者
     * 
     * @param observer
     *            先前注册的观察者
     */
    public void unregisterDataSetObserver(DataSetObserver observer);
}

package com.obrolix.android_fundfriend.view;

/**
 * 滚轮适配器为滚轮项目提供文字
 * 
 */
public interface WheelAdapter {

    /**
     * 获取元素的数量
     * 
     * @return 元素的数量
     */
    public int getItemsCount();

    /**
     * 获取指定条目的内容
     * 
     * @param index
     *            条目索引
     * @return 返回条目内容
     */
    public String getItem(int index);

    /**
     *检索适配器中最长元素的最大长度
     * 
     * @return 最长元素的长度
     */
    public int getMaximumLength();
}

package com.obrolix.android_fundfriend.wedget;

/**
 * @ module desc 常量
 */
public class Constants {
    /**
     * dot normal
     */
    public static final int POINT_STATE_NORMAL = 0;
    /**
     * dot selected
     */
    public static final int POINT_STATE_SELECTED = 1;
    /**
     * dot wrong
     */
    public static final int POINT_STATE_WRONG = 2;
}

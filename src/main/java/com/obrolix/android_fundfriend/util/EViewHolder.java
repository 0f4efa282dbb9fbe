package com.obrolix.android_fundfriend.util;

/**
 * 列表项 ViewHolder 的基类。
 * Subclasses declare public view fields; AdapterModel and HoldSearchAdapter find them by
 * reflection, so this class needs no members.
 */
public class EViewHolder {

}

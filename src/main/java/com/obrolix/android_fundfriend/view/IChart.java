/*
 * Contract for a chart entry: a name, a description, and a method that builds its View from a
 * Context.
 */
package com.obrolix.android_fundfriend.view;

import android.content.Context;
import android.view.View;

public interface IChart {
    public static final String NAME="name";
    public static final String DESC="desc";
    public String getName();
    public String getDesc();
    public View execute(Context context);
}

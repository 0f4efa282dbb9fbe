/*
 * Package-level holder caching five TextViews of a list row.
 */
package com.obrolix.android_fundfriend.adapter;

import android.widget.TextView;

//缓存列表项的控件
class ViewHolder {
    TextView tv1;
    TextView tv2;
    TextView tv3;
    TextView tv4;
    TextView tv5;
}

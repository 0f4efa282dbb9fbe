/*
 * Binds the views of a FundRecordList screen for ButterKnife: inject looks up five views by id in
 * the source, casts each to its field type and stores it on the target, and reset sets the same
 * five fields back to null.
 */
package com.obrolix.android_fundfriend.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.view.PullToRefreshView;

public class FundRecordList$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FundRecordList target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so every one
    // of these ids must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_titleleft, "field 'btn_titleleft'");
    target.btn_titleleft = (Button) view;
    view = finder.findRequiredView(source, R.id.ptr_view, "field 'ptr_view'");
    target.ptr_view = (PullToRefreshView) view;
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lv_list'");
    target.lv_list = (ListView) view;
  }

  public static void reset(FundRecordList target) {
    target.mRecyclerView = null;
    target.tv_title = null;
    target.btn_titleleft = null;
    target.ptr_view = null;
    target.lv_list = null;
  }
}

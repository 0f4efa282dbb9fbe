/*
 * Binds each view field of ClearAccountActivity by looking up its resource id in the given source
 * through ButterKnife's Finder and casting it to the field's widget type. reset nulls the same
 * eleven fields again.
 */
package com.obrolix.android_fundfriend.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obrolix.android_fundfriend.R;

public class ClearAccountActivity$$ViewInjector {
  /**
   * findRequiredView throws when an id is absent from source, and the string argument names the
   * field in that error. So once inject returns, all eleven fields are non-null, and a view of the
   * wrong class fails at its cast.
   */
  public static void inject(ButterKnife.Finder finder, final com.obrolix.android_fundfriend.activity.ClearAccountActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_describe, "field 'tv_describe'");
    target.tv_describe = (TextView) view;
    view = finder.findRequiredView(source, R.id.rb_1, "field 'rb_1'");
    target.rb_1 = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.rb_2, "field 'rb_2'");
    target.rb_2 = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.rb_3, "field 'rb_3'");
    target.rb_3 = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.rb_4, "field 'rb_4'");
    target.rb_4 = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.rb_5, "field 'rb_5'");
    target.rb_5 = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.edt1, "field 'edt1'");
    target.edt1 = (EditText) view;
    view = finder.findRequiredView(source, R.id.rg_group, "field 'rg_group'");
    target.rg_group = (RadioGroup) view;
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btn_commit'");
    target.btn_commit = (Button) view;
    view = finder.findRequiredView(source, R.id.btn_titleleft, "field 'btn_titleleft'");
    target.btn_titleleft = (Button) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = (TextView) view;
  }

  /**
   * Drops every reference that inject set, so the target no longer holds its views. The fields
   * stay null until inject runs again.
   */
  public static void reset(com.obrolix.android_fundfriend.activity.ClearAccountActivity target) {
    target.tv_describe = null;
    target.rb_1 = null;
    target.rb_2 = null;
    target.rb_3 = null;
    target.rb_4 = null;
    target.rb_5 = null;
    target.edt1 = null;
    target.rg_group = null;
    target.btn_commit = null;
    target.btn_titleleft = null;
    target.tv_title = null;
  }
}

/*
 * Binds the six view fields of FirstRechargeActivity. inject looks up each view by its resource id
 * through the ButterKnife finder and casts it into the matching field. reset sets the same six
 * fields back to null so the activity no longer holds its views.
 */
package com.obrolix.android_fundfriend.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obrolix.android_fundfriend.R;

public class FirstRechargeActivity$$ViewInjector {
  /**
   * The finder throws when a required id is absent from the layout; the quoted text names the
   * field in that error.
   */
  public static void inject(ButterKnife.Finder finder, final FirstRechargeActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv1, "field 'tv1'");
    target.tv1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv2, "field 'tv2'");
    target.tv2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn1, "field 'btn1'");
    target.btn1 = (Button) view;
    view = finder.findRequiredView(source, R.id.btn2, "field 'btn2'");
    target.btn2 = (Button) view;
    view = finder.findRequiredView(source, R.id.btn_titleleft, "field 'btn_titleleft'");
    target.btn_titleleft = (Button) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = (TextView) view;
  }

  public static void reset(FirstRechargeActivity target) {
    target.tv1 = null;
    target.tv2 = null;
    target.btn1 = null;
    target.btn2 = null;
    target.btn_titleleft = null;
    target.tv_title = null;
  }
}

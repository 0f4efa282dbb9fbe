/*
 * Binds the two views of a SelfSelectAdapter.NormalTextViewHolder. inject looks up
 * img_compiledelete and tv_compiletv in the source through findRequiredView, which fails with the
 * quoted field name when an id is absent, and casts them into the holder's fields; reset sets both
 * back to null.
 */
package com.obrolix.android_fundfriend.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obrolix.android_fundfriend.R;

public class SelfSelectAdapter$NormalTextViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.obrolix.android_fundfriend.activity.SelfSelectAdapter.NormalTextViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_compiledelete, "field 'img_compiledelete'");
    target.img_compiledelete = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_compiletv, "field 'tv_compiletv'");
    target.tv_compiletv = (TextView) view;
  }

  public static void reset(com.obrolix.android_fundfriend.activity.SelfSelectAdapter.NormalTextViewHolder target) {
    target.img_compiledelete = null;
    target.tv_compiletv = null;
  }
}

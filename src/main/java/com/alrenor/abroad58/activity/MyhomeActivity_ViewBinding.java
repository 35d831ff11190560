/*
 * Binds the back arrow, title text and detail container of MyhomeActivity's layout to its fields
 * and routes back-arrow taps to onViewClicked; unbind reverses this once.
 */
package com.alrenor.abroad58.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrenor.abroad58.R;

public class MyhomeActivity_ViewBinding implements Unbinder {
  private MyhomeActivity target;

  private View ivBackView;

  @UiThread
  public MyhomeActivity_ViewBinding(MyhomeActivity target) {
    // With only the activity given, the window's decor view serves as the root the ids are
    // searched under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyhomeActivity_ViewBinding(final MyhomeActivity target, View source) {
    this.target = target;

    View view;
    // Throws with this description if iv_back is absent, so a layout lacking a bound id fails at
    // bind time rather than later.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llDetailBase = Utils.findRequiredViewAsType(source, R.id.ll_detailBase, "field 'llDetailBase'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyhomeActivity target = this.target;
    // A second unbind call lands here and throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.llDetailBase = null;

    // ivBackView is kept apart from target.ivBack because that field was nulled above; removing
    // the listener drops its captured reference to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}

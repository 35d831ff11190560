/*
 * Connects IdentifyActivity's annotated fields and its back-button handler to the views in a
 * layout, and undoes this in unbind. The lookups throw if a required ID is missing or has the
 * wrong type, so the layout must contain iv_back, tv_title and ll_detailBase.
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

public class IdentifyActivity_ViewBinding implements Unbinder {
  private IdentifyActivity target;

  private View ivBackView;

  @UiThread
  public IdentifyActivity_ViewBinding(IdentifyActivity target) {
    // With only the activity given, views are looked up from its window's decor view, so
    // setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IdentifyActivity_ViewBinding(final IdentifyActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Clicks on the back view are forwarded to onViewClicked through a debouncing listener that
    // drops rapid repeat clicks.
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
    IdentifyActivity target = this.target;
    // A second unbind fails instead of clearing fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.llDetailBase = null;

    // Removing the listener means the view no longer refers back to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}

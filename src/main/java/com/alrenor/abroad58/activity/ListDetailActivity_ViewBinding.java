/*
 * Binds ListDetailActivity's four annotated views and its back-button handler from a layout, and
 * clears them again in unbind. Each lookup throws if its ID is missing or has another type, so the
 * layout must hold ll_detailBase, refreshLayout, iv_back and tv_title.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ListDetailActivity_ViewBinding implements Unbinder {
  private ListDetailActivity target;

  private View ivBackView;

  @UiThread
  public ListDetailActivity_ViewBinding(ListDetailActivity target) {
    // Uses the window's decor view as the search root, so the content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ListDetailActivity_ViewBinding(final ListDetailActivity target, View source) {
    this.target = target;

    View view;
    target.llDetailBase = Utils.findRequiredViewAsType(source, R.id.ll_detailBase, "field 'llDetailBase'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Clicks on the back view go to onViewClicked; the debouncing listener ignores repeats that
    // arrive too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListDetailActivity target = this.target;
    // Calling unbind twice throws instead of quietly succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llDetailBase = null;
    target.refreshLayout = null;
    target.ivBack = null;
    target.tvTitle = null;

    // Dropping the listener breaks the view's reference back to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}

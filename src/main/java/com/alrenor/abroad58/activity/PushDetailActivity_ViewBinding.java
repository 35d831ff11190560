/*
 * Binds PushDetailActivity's five views from the given root. Taps on the back icon, the title and
 * the share icon each go through a debouncing listener to the single onViewClicked(View) handler,
 * which receives the tapped view and switches on its id. unbind() sets the activity's fields to
 * null, removes the three listeners, and throws if called twice.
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

public class PushDetailActivity_ViewBinding implements Unbinder {
  private PushDetailActivity target;

  /**
   * The clickable views are kept here because unbind() must still remove their listeners after the
   * activity fields are set to null.
   */
  private View ivBackView;

  private View tvTitleView;

  private View ivShareView;

  @UiThread
  public PushDetailActivity_ViewBinding(PushDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PushDetailActivity_ViewBinding(final PushDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title is clickable too. The handler's switch has no tv_title case, so a title tap passes
    // through with no effect.
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onViewClicked'");
    target.tvTitle = Utils.castView(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    tvTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that take no clicks are looked up and cast in a single call.
    target.llDetailBase = Utils.findRequiredViewAsType(source, R.id.ll_detailBase, "field 'llDetailBase'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PushDetailActivity target = this.target;
    // A second unbind() finds target already null and throws, so bindings are cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.llDetailBase = null;
    target.refreshLayout = null;
    target.ivShare = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvTitleView.setOnClickListener(null);
    tvTitleView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
  }
}

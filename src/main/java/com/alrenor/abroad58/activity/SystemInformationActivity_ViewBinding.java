/*
 * Binds a SystemInformationActivity's back button, message RecyclerView and refresh layout from a
 * view tree into its fields. The back button is wired to the activity's no-argument
 * onViewClicked(), which finishes the screen. It is the only view with a listener, so it is the
 * only view kept here for unbind() to detach.
 */
package com.alrenor.abroad58.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrenor.abroad58.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SystemInformationActivity_ViewBinding implements Unbinder {
  private SystemInformationActivity target;

  private View ivBackClickView;

  @UiThread
  public SystemInformationActivity_ViewBinding(SystemInformationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SystemInformationActivity_ViewBinding(final SystemInformationActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls the no-argument handler, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
    target.rvSysteminfo = Utils.findRequiredViewAsType(source, R.id.rv_systeminfo, "field 'rvSysteminfo'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemInformationActivity target = this.target;
    // unbind() may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.rvSysteminfo = null;
    target.refreshLayout = null;

    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
  }
}

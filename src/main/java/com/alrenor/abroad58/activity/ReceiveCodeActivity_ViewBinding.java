/*
 * Binds ReceiveCodeActivity's back icon, resend label and code input from the given root. Taps on
 * the first two go through debouncing listeners to onViewClicked(View), which switches on the view
 * id. unbind() clears the three fields and both listeners, and throws if called again.
 */
package com.alrenor.abroad58.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.gongw.VerifyCodeView;
import com.alrenor.abroad58.R;

public class ReceiveCodeActivity_ViewBinding implements Unbinder {
  private ReceiveCodeActivity target;

  private View ivBackView;

  private View tvResendView;

  @UiThread
  public ReceiveCodeActivity_ViewBinding(ReceiveCodeActivity target) {
    // Binds against the window's decor view, so every id must be present in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReceiveCodeActivity_ViewBinding(final ReceiveCodeActivity target, View source) {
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
    // Once this listener is set, the activity's setClickable(false) during a countdown is what
    // blocks resend taps.
    view = Utils.findRequiredView(source, R.id.tv_resend, "field 'tvResend' and method 'onViewClicked'");
    target.tvResend = Utils.castView(view, R.id.tv_resend, "field 'tvResend'", TextView.class);
    tvResendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The code input is only stored here; the activity attaches its fill listener itself.
    target.vcCode = Utils.findRequiredViewAsType(source, R.id.vc_code, "field 'vcCode'", VerifyCodeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceiveCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null first makes a repeat unbind() fail before it touches the views it has
    // already cleared.
    this.target = null;

    target.ivBack = null;
    target.tvResend = null;
    target.vcCode = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvResendView.setOnClickListener(null);
    tvResendView = null;
  }
}

/*
 * Looks up seven views of LoginActivity by id and stores them in the activity's fields. Five of
 * them also get click listeners that all forward to one onViewClicked, which tells them apart by
 * the view passed in; the two SuperEditText fields get no listener. The five clickable views are
 * also kept here so unbind can detach their listeners and null every reference in both objects,
 * and unbind may run once.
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

import com.alrenor.abroad58.R;

import scut.carson_ho.diy_view.SuperEditText;

/**
 * Binds LoginActivity's views and routes clicks on close, forgotten password, login, WeChat login
 * and register to onViewClicked.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; unbind uses that to refuse a second call.
   */
  private LoginActivity target;

  /**
   * This and the next four view fields exist only so unbind can remove their listeners.
   */
  private View ivCloseView;

  private View tvForgetPasswordView;

  private View ivLoginView;

  private View ivLoginWexinView;

  private View tvRegisteredView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Looks views up in the whole decor view, so this only works after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not under source; the description string only names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    // castView throws if the view found is not an ImageView, so a layout change to another type
    // fails here at bind time rather than on first use.
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The input fields are found and type-checked in one call and keep no view here, as they have
    // no listener.
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", SuperEditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", SuperEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_forgetPassword, "field 'tvForgetPassword' and method 'onViewClicked'");
    target.tvForgetPassword = Utils.castView(view, R.id.tv_forgetPassword, "field 'tvForgetPassword'", TextView.class);
    tvForgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_login, "field 'ivLogin' and method 'onViewClicked'");
    target.ivLogin = Utils.castView(view, R.id.iv_login, "field 'ivLogin'", ImageView.class);
    ivLoginView = view;
    // Debouncing collapses a quick double tap into one login request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_login_wexin, "field 'ivLoginWexin' and method 'onViewClicked'");
    target.ivLoginWexin = Utils.castView(view, R.id.iv_login_wexin, "field 'ivLoginWexin'", ImageView.class);
    ivLoginWexinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_registered, "field 'tvRegistered' and method 'onViewClicked'");
    target.tvRegistered = Utils.castView(view, R.id.tv_registered, "field 'tvRegistered'", TextView.class);
    tvRegisteredView = view;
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
    LoginActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields below so the check above catches any repeat call.
    this.target = null;

    target.ivClose = null;
    target.etEmail = null;
    target.etPassword = null;
    target.tvForgetPassword = null;
    target.ivLogin = null;
    target.ivLoginWexin = null;
    target.tvRegistered = null;

    // Each listener is removed so a tap on a still-attached view no longer reaches the unbound
    // activity.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    tvForgetPasswordView.setOnClickListener(null);
    tvForgetPasswordView = null;
    ivLoginView.setOnClickListener(null);
    ivLoginView = null;
    ivLoginWexinView.setOnClickListener(null);
    ivLoginWexinView = null;
    tvRegisteredView.setOnClickListener(null);
    tvRegisteredView = null;
  }
}

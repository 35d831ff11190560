/*
 * Connects SetPasswordActivity's annotated fields and click handler to its views; this is the
 * class ButterKnife.bind uses for that activity. The constructor finds each required view, casts
 * it to the field's type and routes both clickable views to onViewClicked. unbind reverses this,
 * and can run only once.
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

public class SetPasswordActivity_ViewBinding implements Unbinder {
  private SetPasswordActivity target;

  private View ivBackView;

  private View tvSavePasswordView;

  @UiThread
  public SetPasswordActivity_ViewBinding(SetPasswordActivity target) {
    // The window's decor view is the search root, so setContentView must have run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetPasswordActivity_ViewBinding(final SetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener ignores further clicks until its re-enable post has run on the main
    // thread, which blunts rapid double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", SuperEditText.class);
    target.etPassword2 = Utils.findRequiredViewAsType(source, R.id.et_password2, "field 'etPassword2'", SuperEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_save_password, "field 'tvSavePassword' and method 'onViewClicked'");
    target.tvSavePassword = Utils.castView(view, R.id.tv_save_password, "field 'tvSavePassword'", TextView.class);
    tvSavePasswordView = view;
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
    SetPasswordActivity target = this.target;
    // A second unbind fails fast: the first call clears target, and this check detects that.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.etPassword = null;
    target.etPassword2 = null;
    target.tvSavePassword = null;

    // The listeners are detached as well as the fields nulled, so the views stop holding
    // references to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvSavePasswordView.setOnClickListener(null);
    tvSavePasswordView = null;
  }
}

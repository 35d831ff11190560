/*
 * Binds PersonalCertificationActivity's back arrow and web container to its fields, forwards
 * back-arrow taps to onViewClicked, and undoes both in unbind.
 */
package com.alrenor.abroad58.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrenor.abroad58.R;

public class PersonalCertificationActivity_ViewBinding implements Unbinder {
  private PersonalCertificationActivity target;

  private View ivBackView;

  @UiThread
  public PersonalCertificationActivity_ViewBinding(PersonalCertificationActivity target) {
    // The decor view is the root searched for the ids when no other view is supplied.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalCertificationActivity_ViewBinding(final PersonalCertificationActivity target,
      View source) {
    this.target = target;

    View view;
    // Fails with this description at bind time if iv_back is missing.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Repeat taps are debounced, so finish runs once per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // The container is only found and cast; it gets no listener.
    target.llPersonCertification = Utils.findRequiredViewAsType(source, R.id.ll_person_certification, "field 'llPersonCertification'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalCertificationActivity target = this.target;
    // Guards against unbinding twice, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.llPersonCertification = null;

    // ivBackView is used because target.ivBack was just cleared; removing the listener drops its
    // captured activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}

/*
 * Wires PictureViewActivity's views for Butter Knife. The constructor looks up the back image and
 * the banner in the given root view and stores them on the activity. Taps on the back image go to
 * onViewClicked() through a debouncing listener. unbind() clears those references and the
 * listener, and throws if called a second time.
 */
package com.alrenor.abroad58.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrenor.abroad58.R;
import com.ms.banner.Banner;

public class PictureViewActivity_ViewBinding implements Unbinder {
  private PictureViewActivity target;

  /**
   * Kept separately so that unbind() can still detach the click listener after the activity's own
   * field has been set to null.
   */
  private View ivBackView;

  @UiThread
  public PictureViewActivity_ViewBinding(PictureViewActivity target) {
    // Uses the window's decor view as the root, so both ids must be present somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PictureViewActivity_ViewBinding(final PictureViewActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.bannerPic = Utils.findRequiredViewAsType(source, R.id.banner_pic, "field 'bannerPic'", Banner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PictureViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.bannerPic = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}

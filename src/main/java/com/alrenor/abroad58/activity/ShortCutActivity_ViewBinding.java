/*
 * Looks up the back button, the banner and eleven LinearLayout tiles of a ShortCutActivity in a
 * view tree and stores them in the activity's fields. A click on the back button or on any tile is
 * routed to the activity's onViewClicked(View). The one-argument constructor uses the window's
 * decor view as the root, so the activity's content view must already be set. Each clickable view
 * is also kept in a private field here, because unbind() nulls the activity's fields first and
 * still needs these references to detach the listeners. Call unbind() once, on the UI thread; a
 * second call throws.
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
import com.ms.banner.Banner;

public class ShortCutActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views; unbind() sets it to null, which is also how a repeated
   * unbind() is detected.
   */
  private ShortCutActivity target;

  /**
   * Back button reference kept only so unbind() can remove its click listener; the eleven fields
   * below do the same for each tile.
   */
  private View ivBackClickView;

  private View llJobClickView;

  private View llLifeClickView;

  private View llBrandClickView;

  private View llLendClickView;

  private View llEduClickView;

  private View llFoodClickView;

  private View llAbroadClickView;

  private View llOldClickView;

  private View llHouseClickView;

  private View llCarClickView;

  private View llFriendClickView;

  @UiThread
  public ShortCutActivity_ViewBinding(ShortCutActivity target) {
    // Binds against the whole window, so every id below must be found somewhere in the activity's
    // current layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShortCutActivity_ViewBinding(final ShortCutActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description string, naming the field and method, when the
    // id is absent. A layout missing any of these ids therefore makes binding fail outright
    // instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    // castView checks that the found view is an ImageView and fails with a message naming 'ivBack'
    // if the layout uses another type.
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackClickView = view;
    // The debouncing listener drops a second click that arrives before it re-enables itself on the
    // main thread, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view, so the single handler receives which of the twelve clickable
        // views was tapped.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_job, "field 'llJob' and method 'onViewClicked'");
    target.llJob = Utils.castView(view, R.id.ll_job, "field 'llJob'", LinearLayout.class);
    llJobClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The banner is bound as a field only; it gets no click listener here and so has no ClickView
    // field.
    target.bannerShortcut = Utils.findRequiredViewAsType(source, R.id.banner_shortcut, "field 'bannerShortcut'", Banner.class);
    // Each remaining tile repeats the same steps: find the required view, cast it to LinearLayout,
    // keep the reference, attach a debouncing listener that calls onViewClicked.
    view = Utils.findRequiredView(source, R.id.ll_life, "field 'llLife' and method 'onViewClicked'");
    target.llLife = Utils.castView(view, R.id.ll_life, "field 'llLife'", LinearLayout.class);
    llLifeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_brand, "field 'llBrand' and method 'onViewClicked'");
    target.llBrand = Utils.castView(view, R.id.ll_brand, "field 'llBrand'", LinearLayout.class);
    llBrandClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_lend, "field 'llLend' and method 'onViewClicked'");
    target.llLend = Utils.castView(view, R.id.ll_lend, "field 'llLend'", LinearLayout.class);
    llLendClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_edu, "field 'llEdu' and method 'onViewClicked'");
    target.llEdu = Utils.castView(view, R.id.ll_edu, "field 'llEdu'", LinearLayout.class);
    llEduClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_food, "field 'llFood' and method 'onViewClicked'");
    target.llFood = Utils.castView(view, R.id.ll_food, "field 'llFood'", LinearLayout.class);
    llFoodClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_abroad, "field 'llAbroad' and method 'onViewClicked'");
    target.llAbroad = Utils.castView(view, R.id.ll_abroad, "field 'llAbroad'", LinearLayout.class);
    llAbroadClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_old, "field 'llOld' and method 'onViewClicked'");
    target.llOld = Utils.castView(view, R.id.ll_old, "field 'llOld'", LinearLayout.class);
    llOldClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_house, "field 'llHouse' and method 'onViewClicked'");
    target.llHouse = Utils.castView(view, R.id.ll_house, "field 'llHouse'", LinearLayout.class);
    llHouseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_car, "field 'llCar' and method 'onViewClicked'");
    target.llCar = Utils.castView(view, R.id.ll_car, "field 'llCar'", LinearLayout.class);
    llCarClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_friend, "field 'llFriend' and method 'onViewClicked'");
    target.llFriend = Utils.castView(view, R.id.ll_friend, "field 'llFriend'", LinearLayout.class);
    llFriendClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target into a local so the activity's fields can still be cleared after this.target
    // is set to null.
    ShortCutActivity target = this.target;
    // A second unbind() finds target null and throws, so each binding instance can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields so the activity no longer holds the view tree after
    // unbinding.
    target.ivBack = null;
    target.llJob = null;
    target.bannerShortcut = null;
    target.llLife = null;
    target.llBrand = null;
    target.llLend = null;
    target.llEdu = null;
    target.llFood = null;
    target.llAbroad = null;
    target.llOld = null;
    target.llHouse = null;
    target.llCar = null;
    target.llFriend = null;

    // Listeners are removed through the kept references because the activity's fields were nulled
    // just above. Each listener holds the activity, so leaving them attached would keep it
    // reachable from the views.
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    llJobClickView.setOnClickListener(null);
    llJobClickView = null;
    llLifeClickView.setOnClickListener(null);
    llLifeClickView = null;
    llBrandClickView.setOnClickListener(null);
    llBrandClickView = null;
    llLendClickView.setOnClickListener(null);
    llLendClickView = null;
    llEduClickView.setOnClickListener(null);
    llEduClickView = null;
    llFoodClickView.setOnClickListener(null);
    llFoodClickView = null;
    llAbroadClickView.setOnClickListener(null);
    llAbroadClickView = null;
    llOldClickView.setOnClickListener(null);
    llOldClickView = null;
    llHouseClickView.setOnClickListener(null);
    llHouseClickView = null;
    llCarClickView.setOnClickListener(null);
    llCarClickView = null;
    llFriendClickView.setOnClickListener(null);
    llFriendClickView = null;
  }
}

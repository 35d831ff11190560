/*
 * Connects MypushActivity's layout to its fields. It finds each required view under a root, checks
 * its type and stores it on the activity. It also attaches a click listener to the back arrow and
 * to the eleven category rows, and each listener forwards the clicked view to onViewClicked. The
 * clickable views are held here as well, so unbind can detach their listeners after the activity's
 * own fields are cleared. The constructor runs on the UI thread, and unbind may succeed only once
 * afterwards.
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

/**
 * Each instance serves one activity, and its constructor must finish before the activity's bound
 * fields are non-null.
 */
public class MypushActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; it doubles as the flag that stops a second unbind.
   */
  private MypushActivity target;

  private View ivBackView;

  /**
   * ivBackView through llFriendView hold the clickable views in binding order: back, work, life,
   * join, rent, edu, food, immStudy, old, house, car, friend.
   */
  private View llWorkView;

  private View llLifeView;

  private View llJoinView;

  private View llRentView;

  private View llEduView;

  private View llFoodView;

  private View llImmStudyView;

  private View llOldView;

  private View llHouseView;

  private View llCarView;

  private View llFriendView;

  /**
   * With only the activity given, ids are searched under the window's decor view, which holds the
   * whole content layout.
   */
  @UiThread
  public MypushActivity_ViewBinding(MypushActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MypushActivity_ViewBinding(final MypushActivity target, View source) {
    this.target = target;

    View view;
    // Throws with this description if iv_back is missing from the layout, naming both the field
    // and the method that need it.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    // castView checks that the found view is an ImageView and fails with the field description
    // otherwise.
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener ignores repeat taps that arrive before the first has been handled,
    // so a quick double tap opens one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view; passing it on lets the activity's switch pick the action by view
        // id.
        target.onViewClicked(p0);
      }
    });
    // Text views take no listener, so the find and the cast happen in one call and no extra
    // reference is kept here.
    target.tvWork = Utils.findRequiredViewAsType(source, R.id.tv_work, "field 'tvWork'", TextView.class);
    // Each category row follows the back arrow's pattern: find it, cast it to LinearLayout,
    // remember the view and attach a forwarding listener.
    view = Utils.findRequiredView(source, R.id.ll_work, "field 'llWork' and method 'onViewClicked'");
    target.llWork = Utils.castView(view, R.id.ll_work, "field 'llWork'", LinearLayout.class);
    llWorkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLife = Utils.findRequiredViewAsType(source, R.id.tv_life, "field 'tvLife'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_life, "field 'llLife' and method 'onViewClicked'");
    target.llLife = Utils.castView(view, R.id.ll_life, "field 'llLife'", LinearLayout.class);
    llLifeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvJoin = Utils.findRequiredViewAsType(source, R.id.tv_join, "field 'tvJoin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_join, "field 'llJoin' and method 'onViewClicked'");
    target.llJoin = Utils.castView(view, R.id.ll_join, "field 'llJoin'", LinearLayout.class);
    llJoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRent = Utils.findRequiredViewAsType(source, R.id.tv_rent, "field 'tvRent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_rent, "field 'llRent' and method 'onViewClicked'");
    target.llRent = Utils.castView(view, R.id.ll_rent, "field 'llRent'", LinearLayout.class);
    llRentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvEdu = Utils.findRequiredViewAsType(source, R.id.tv_edu, "field 'tvEdu'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_edu, "field 'llEdu' and method 'onViewClicked'");
    target.llEdu = Utils.castView(view, R.id.ll_edu, "field 'llEdu'", LinearLayout.class);
    llEduView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvFood = Utils.findRequiredViewAsType(source, R.id.tv_food, "field 'tvFood'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_food, "field 'llFood' and method 'onViewClicked'");
    target.llFood = Utils.castView(view, R.id.ll_food, "field 'llFood'", LinearLayout.class);
    llFoodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvImmStudy = Utils.findRequiredViewAsType(source, R.id.tv_immStudy, "field 'tvImmStudy'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_immStudy, "field 'llImmStudy' and method 'onViewClicked'");
    target.llImmStudy = Utils.castView(view, R.id.ll_immStudy, "field 'llImmStudy'", LinearLayout.class);
    llImmStudyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvOld = Utils.findRequiredViewAsType(source, R.id.tv_old, "field 'tvOld'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_old, "field 'llOld' and method 'onViewClicked'");
    target.llOld = Utils.castView(view, R.id.ll_old, "field 'llOld'", LinearLayout.class);
    llOldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvHouse = Utils.findRequiredViewAsType(source, R.id.tv_house, "field 'tvHouse'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_house, "field 'llHouse' and method 'onViewClicked'");
    target.llHouse = Utils.castView(view, R.id.ll_house, "field 'llHouse'", LinearLayout.class);
    llHouseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCar = Utils.findRequiredViewAsType(source, R.id.tv_car, "field 'tvCar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_car, "field 'llCar' and method 'onViewClicked'");
    target.llCar = Utils.castView(view, R.id.ll_car, "field 'llCar'", LinearLayout.class);
    llCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_friend is bound before ll_friend, although the activity declares them in the reverse
    // order; each lookup is independent, so the order does not change the result.
    target.tvFriend = Utils.findRequiredViewAsType(source, R.id.tv_friend, "field 'tvFriend'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_friend, "field 'llFriend' and method 'onViewClicked'");
    target.llFriend = Utils.castView(view, R.id.ll_friend, "field 'llFriend'", LinearLayout.class);
    llFriendView = view;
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
    MypushActivity target = this.target;
    // Reading target into a local first lets the fields be cleared through it after this.target is
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields means the binding no longer holds the activity even
    // if a later step throws.
    this.target = null;

    // Nulling the activity's view fields releases its hold on the layout, and any code that reads
    // them after unbind gets null.
    target.ivBack = null;
    target.tvWork = null;
    target.llWork = null;
    target.tvLife = null;
    target.llLife = null;
    target.tvJoin = null;
    target.llJoin = null;
    target.tvRent = null;
    target.llRent = null;
    target.tvEdu = null;
    target.llEdu = null;
    target.tvFood = null;
    target.llFood = null;
    target.tvImmStudy = null;
    target.llImmStudy = null;
    target.tvOld = null;
    target.llOld = null;
    target.tvHouse = null;
    target.llHouse = null;
    target.tvCar = null;
    target.llCar = null;
    target.tvFriend = null;
    target.llFriend = null;

    // Listeners are removed through the views kept in this class, since the activity fields were
    // just nulled; each listener captures the activity, so one left attached would keep the
    // activity reachable from its view.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llWorkView.setOnClickListener(null);
    llWorkView = null;
    llLifeView.setOnClickListener(null);
    llLifeView = null;
    llJoinView.setOnClickListener(null);
    llJoinView = null;
    llRentView.setOnClickListener(null);
    llRentView = null;
    llEduView.setOnClickListener(null);
    llEduView = null;
    llFoodView.setOnClickListener(null);
    llFoodView = null;
    llImmStudyView.setOnClickListener(null);
    llImmStudyView = null;
    llOldView.setOnClickListener(null);
    llOldView = null;
    llHouseView.setOnClickListener(null);
    llHouseView = null;
    llCarView.setOnClickListener(null);
    llCarView = null;
    llFriendView.setOnClickListener(null);
    llFriendView = null;
  }
}

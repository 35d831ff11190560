/*
 * Connects HomeFragment's layout to its fields and its click handler. The constructor finds each
 * required view in source and stores it on the target. It also gives the location, weather and
 * search rows a listener that forwards to target.onViewClicked. unbind undoes all of this, once.
 * The three row views are also kept here so their listeners can still be removed after the
 * target's fields are cleared.
 */
package com.alrenor.abroad58.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrenor.abroad58.R;
import com.ms.banner.Banner;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds HomeFragment's views from the fragment's own root view, and the search, location and
 * weather clicks to onViewClicked. unbind() may run only once.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private HomeFragment target;

  /**
   * Held here so unbind can reach the clickable view even after target.llLocation is cleared.
   */
  private View llLocationView;

  private View llWeatherView;

  private View llHomeSearchView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from source, and the quoted description names the field in the
    // message.
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    // The view is found once and then cast, because the same object is both stored on the target
    // and given a click listener.
    view = Utils.findRequiredView(source, R.id.ll_location, "field 'llLocation' and method 'onViewClicked'");
    target.llLocation = Utils.castView(view, R.id.ll_location, "field 'llLocation'", LinearLayout.class);
    llLocationView = view;
    // A debouncing listener ignores clicks that arrive right after one it already passed on, so
    // one double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three rows call the same method with the clicked view, so onViewClicked tells them
        // apart by id.
        target.onViewClicked(p0);
      }
    });
    target.ivWeather = Utils.findRequiredViewAsType(source, R.id.iv_weather, "field 'ivWeather'", ImageView.class);
    target.tvWeather = Utils.findRequiredViewAsType(source, R.id.tv_weather, "field 'tvWeather'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_weather, "field 'llWeather' and method 'onViewClicked'");
    target.llWeather = Utils.castView(view, R.id.ll_weather, "field 'llWeather'", LinearLayout.class);
    llWeatherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_home_search, "field 'llHomeSearch' and method 'onViewClicked'");
    target.llHomeSearch = Utils.castView(view, R.id.ll_home_search, "field 'llHomeSearch'", LinearLayout.class);
    llHomeSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvHome = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'rvHome'", RecyclerView.class);
    target.vpHome = Utils.findRequiredViewAsType(source, R.id.vp_home, "field 'vpHome'", ViewPager.class);
    target.bannerHome = Utils.findRequiredViewAsType(source, R.id.banner_home, "field 'bannerHome'", Banner.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.homeRefresh = Utils.findRequiredViewAsType(source, R.id.home_refresh, "field 'homeRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding no longer holds the fragment.
    this.target = null;

    target.tvLocation = null;
    target.llLocation = null;
    target.ivWeather = null;
    target.tvWeather = null;
    target.llWeather = null;
    target.llHomeSearch = null;
    target.rvHome = null;
    target.vpHome = null;
    target.bannerHome = null;
    target.llContainer = null;
    target.homeRefresh = null;

    // Each anonymous listener captured target, so the listeners are removed to stop the views
    // keeping the fragment reachable.
    llLocationView.setOnClickListener(null);
    llLocationView = null;
    llWeatherView.setOnClickListener(null);
    llWeatherView = null;
    llHomeSearchView.setOnClickListener(null);
    llHomeSearchView = null;
  }
}

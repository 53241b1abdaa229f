/*
 * Binds the home screen layout: a LinearLayout root with a toolbar, a tab layout, a ViewPager2 for
 * the item pages and a banner container holding a MaxAdView. bind checks the five children in
 * field order and throws a NullPointerException naming the first id it cannot find; otherwise it
 * returns a binding with every field set.
 */
package com.dorlerel.learncrochet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.applovin.mediation.ads.MaxAdView;
import com.dorlerel.learncrochet.R;
import com.google.android.material.tabs.TabLayout;

public final class HomeActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as MaxAdView, so a layout that puts another view type under this id fails with a
   * ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final MaxAdView bannerAdView;

  @NonNull
  public final FrameLayout bannerLayout;

  @NonNull
  public final TabLayout homeTabLayout;

  @NonNull
  public final Toolbar homeToolbar;

  @NonNull
  public final ViewPager2 itemsViewPager;

  private HomeActivityBinding(@NonNull LinearLayout rootView, @NonNull MaxAdView bannerAdView,
      @NonNull FrameLayout bannerLayout, @NonNull TabLayout homeTabLayout,
      @NonNull Toolbar homeToolbar, @NonNull ViewPager2 itemsViewPager) {
    this.rootView = rootView;
    this.bannerAdView = bannerAdView;
    this.bannerLayout = bannerLayout;
    this.homeTabLayout = homeTabLayout;
    this.homeToolbar = homeToolbar;
    this.itemsViewPager = itemsViewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.home_activity, null, false));
  }

  @NonNull
  public static HomeActivityBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup so that, on a break, it names the view that was absent; with
    // both banner views present but no tab layout, the error names homeTabLayout.
    missingId: {
      id = R.id.bannerAdView;
      MaxAdView bannerAdView = ViewBindings.findChildViewById(rootView, id);
      if (bannerAdView == null) {
        break missingId;
      }

      id = R.id.bannerLayout;
      FrameLayout bannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerLayout == null) {
        break missingId;
      }

      id = R.id.homeTabLayout;
      TabLayout homeTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (homeTabLayout == null) {
        break missingId;
      }

      id = R.id.homeToolbar;
      Toolbar homeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (homeToolbar == null) {
        break missingId;
      }

      id = R.id.itemsViewPager;
      ViewPager2 itemsViewPager = ViewBindings.findChildViewById(rootView, id);
      if (itemsViewPager == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a LinearLayout.
      return new HomeActivityBinding((LinearLayout) rootView, bannerAdView, bannerLayout,
          homeTabLayout, homeToolbar, itemsViewPager);
    }
    // Reached only when one of the lookups above returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the video detail layout, whose root is a CoordinatorLayout with an app bar, toolbar,
 * header card, share button, title, a full-screen container and a YouTubePlayerView. bind checks
 * the children in field order and stops at the first missing one with a NullPointerException
 * naming its id. The root itself is also exposed as parentLayout, so both fields refer to one
 * view.
 */
package com.dorlerel.learncrochet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorlerel.learncrochet.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public final class DetailVideoActivityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Same object as rootView: bind passes the root cast to CoordinatorLayout for both, so code may
   * use either name for the top container.
   */
  @NonNull
  public final CoordinatorLayout parentLayout;

  @NonNull
  public final AppBarLayout detailAppBarLayout;

  @NonNull
  public final Toolbar detailToolbar;

  @NonNull
  public final FrameLayout fullscreenLayout;

  @NonNull
  public final CardView headerCardView;

  @NonNull
  public final FloatingActionButton shareFloating;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final YouTubePlayerView videoFrameLayout;

  private DetailVideoActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout parentLayout, @NonNull AppBarLayout detailAppBarLayout,
      @NonNull Toolbar detailToolbar, @NonNull FrameLayout fullscreenLayout,
      @NonNull CardView headerCardView, @NonNull FloatingActionButton shareFloating,
      @NonNull TextView titleTextView, @NonNull YouTubePlayerView videoFrameLayout) {
    this.rootView = rootView;
    this.parentLayout = parentLayout;
    this.detailAppBarLayout = detailAppBarLayout;
    this.detailToolbar = detailToolbar;
    this.fullscreenLayout = fullscreenLayout;
    this.headerCardView = headerCardView;
    this.shareFloating = shareFloating;
    this.titleTextView = titleTextView;
    this.videoFrameLayout = videoFrameLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailVideoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent and not attached; the caller must set the returned root as content
    // or add it to a container itself.
    return bind(inflater.inflate(R.layout.detail_video_activity, null, false));
  }

  @NonNull
  public static DetailVideoActivityBinding bind(@NonNull View rootView) {
    int id;
    // The search order is app bar, toolbar, full-screen layout, header card, share button, title,
    // player; id keeps the id of the view being looked for, so the first missing one in this order
    // is the one reported, even if later ones are missing too.
    missingId: {
      id = R.id.detailAppBarLayout;
      AppBarLayout detailAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailAppBarLayout == null) {
        break missingId;
      }

      id = R.id.detailToolbar;
      Toolbar detailToolbar = ViewBindings.findChildViewById(rootView, id);
      if (detailToolbar == null) {
        break missingId;
      }

      id = R.id.fullscreenLayout;
      FrameLayout fullscreenLayout = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenLayout == null) {
        break missingId;
      }

      id = R.id.headerCardView;
      CardView headerCardView = ViewBindings.findChildViewById(rootView, id);
      if (headerCardView == null) {
        break missingId;
      }

      id = R.id.shareFloating;
      FloatingActionButton shareFloating = ViewBindings.findChildViewById(rootView, id);
      if (shareFloating == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.videoFrameLayout;
      YouTubePlayerView videoFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoFrameLayout == null) {
        break missingId;
      }

      // parentLayout is not looked up among the children: it is the root, cast the same way as the
      // first constructor argument.
      CoordinatorLayout parentLayout = (CoordinatorLayout) rootView;
      return new DetailVideoActivityBinding((CoordinatorLayout) rootView, parentLayout,
          detailAppBarLayout, detailToolbar, fullscreenLayout, headerCardView, shareFloating,
          titleTextView, videoFrameLayout);
    }
    // Reached only by a break out of the labelled block, when id still holds the id that
    // findChildViewById could not resolve.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

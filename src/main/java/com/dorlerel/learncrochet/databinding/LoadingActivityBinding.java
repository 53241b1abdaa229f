/*
 * Binds a layout that is a single FrameLayout, used both as root and as frameLayout, so bind only
 * casts the given view.
 */
package com.dorlerel.learncrochet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dorlerel.learncrochet.R;

public final class LoadingActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  private LoadingActivityBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frameLayout) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent; nothing is attached until the caller does so.
    return bind(inflater.inflate(R.layout.loading_activity, null, false));
  }

  @NonNull
  public static LoadingActivityBinding bind(@NonNull View rootView) {
    // No lookup happens: any view that is not a FrameLayout fails here with a ClassCastException.
    FrameLayout frameLayout = (FrameLayout) rootView;
    return new LoadingActivityBinding(frameLayout, frameLayout);
  }
}

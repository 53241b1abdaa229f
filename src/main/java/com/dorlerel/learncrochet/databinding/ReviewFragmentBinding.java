/*
 * Inflates or wraps the review layout and keeps typed references to its cancel button, rating
 * animation and review button. Both inflate overloads build the view tree without attaching it,
 * optionally add it to the parent, then hand it to bind. bind looks up each child by id in a fixed
 * order and stops at the first one that is missing, reporting its resource name in a
 * NullPointerException.
 */
package com.dorlerel.learncrochet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.dorlerel.learncrochet.R;

public final class ReviewFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final LottieAnimationView rateAnimation;

  @NonNull
  public final TextView reviewButton;

  private ReviewFragmentBinding(@NonNull RelativeLayout rootView, @NonNull TextView cancelButton,
      @NonNull LottieAnimationView rateAnimation, @NonNull TextView reviewButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.rateAnimation = rateAnimation;
    this.reviewButton = reviewButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view, while parent is still passed in so
    // the root's layout params are created for that parent.
    View root = inflater.inflate(R.layout.review_fragment, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReviewFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of the block with id still holding the id that failed, and the
    // code after the block turns that id into the error message.
    missingId: {
      id = R.id.cancelButton;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.rateAnimation;
      LottieAnimationView rateAnimation = ViewBindings.findChildViewById(rootView, id);
      if (rateAnimation == null) {
        break missingId;
      }

      id = R.id.reviewButton;
      TextView reviewButton = ViewBindings.findChildViewById(rootView, id);
      if (reviewButton == null) {
        break missingId;
      }

      // The cast assumes rootView is the RelativeLayout root of this layout; any other view type
      // throws ClassCastException.
      return new ReviewFragmentBinding((RelativeLayout) rootView, cancelButton, rateAnimation,
          reviewButton);
    }
    // getResourceName gives the full name of the missing id, for example package:id/reviewButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

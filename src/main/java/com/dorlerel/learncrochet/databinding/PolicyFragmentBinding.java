/*
 * Binds a layout with a LinearLayout root holding two buttons, agreeButton and viewButton. inflate
 * reads the layout without a parent; bind finds the agree button, then the view button, and throws
 * a NullPointerException naming the first it cannot find.
 */
package com.dorlerel.learncrochet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorlerel.learncrochet.R;

public final class PolicyFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button agreeButton;

  @NonNull
  public final Button viewButton;

  private PolicyFragmentBinding(@NonNull LinearLayout rootView, @NonNull Button agreeButton,
      @NonNull Button viewButton) {
    this.rootView = rootView;
    this.agreeButton = agreeButton;
    this.viewButton = viewButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PolicyFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root's own layout params are dropped; sizing comes from where the root is
    // later placed.
    return bind(inflater.inflate(R.layout.policy_fragment, null, false));
  }

  @NonNull
  public static PolicyFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress so the error below can name it.
    missingId: {
      id = R.id.agreeButton;
      Button agreeButton = ViewBindings.findChildViewById(rootView, id);
      if (agreeButton == null) {
        break missingId;
      }

      id = R.id.viewButton;
      Button viewButton = ViewBindings.findChildViewById(rootView, id);
      if (viewButton == null) {
        break missingId;
      }

      return new PolicyFragmentBinding((LinearLayout) rootView, agreeButton, viewButton);
    }
    // Only reached when a button lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

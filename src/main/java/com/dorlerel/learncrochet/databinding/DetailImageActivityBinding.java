/*
 * Binds a detail layout whose root is a LinearLayout holding a toolbar, an image and two text
 * views, giving each as a field. inflate reads the layout without a parent and passes the root to
 * bind, which looks up every child by id and fails on the first one it cannot find, so a returned
 * binding always has all fields set.
 */
package com.dorlerel.learncrochet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorlerel.learncrochet.R;

public final class DetailImageActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final Toolbar detailToolbar;

  @NonNull
  public final ImageView thumbnailImageView;

  @NonNull
  public final TextView titleTextView;

  private DetailImageActivityBinding(@NonNull LinearLayout rootView,
      @NonNull TextView descriptionTextView, @NonNull Toolbar detailToolbar,
      @NonNull ImageView thumbnailImageView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.descriptionTextView = descriptionTextView;
    this.detailToolbar = detailToolbar;
    this.thumbnailImageView = thumbnailImageView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailImageActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container; whoever adds getRoot()
    // to a view tree decides its size.
    return bind(inflater.inflate(R.layout.detail_image_activity, null, false));
  }

  @NonNull
  public static DetailImageActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so a break out of this block leaves id
    // naming the view that was missing, which the lines after it report.
    missingId: {
      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.detailToolbar;
      Toolbar detailToolbar = ViewBindings.findChildViewById(rootView, id);
      if (detailToolbar == null) {
        break missingId;
      }

      id = R.id.thumbnailImageView;
      ImageView thumbnailImageView = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImageView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, so a layout whose root is another type ends in a
      // ClassCastException even when every child was found.
      return new DetailImageActivityBinding((LinearLayout) rootView, descriptionTextView,
          detailToolbar, thumbnailImageView, titleTextView);
    }
    // Only reached through a break; the message carries the full resource name of the missing id,
    // e.g. a layout without a title view fails on titleTextView after the first three were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

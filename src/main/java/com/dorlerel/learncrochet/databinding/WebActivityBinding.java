/*
 * Inflates or wraps the web layout and exposes its single WebView. inflate builds the tree
 * detached, optionally adds it to the parent, and then calls bind. bind finds the WebView by id
 * and returns the binding, or throws a NullPointerException naming the missing id.
 */
package com.dorlerel.learncrochet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorlerel.learncrochet.R;

public final class WebActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WebView localWebView;

  private WebActivityBinding(@NonNull ConstraintLayout rootView, @NonNull WebView localWebView) {
    this.rootView = rootView;
    this.localWebView = localWebView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false defers attaching, while parent still supplies the layout params for the root.
    View root = inflater.inflate(R.layout.web_activity, parent, false);
    if (attachToParent) {
      // A null parent together with attachToParent true fails here, so callers pass a parent
      // whenever they ask to attach.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebActivityBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup leaves id set to the missing view's id for the message after the block.
    missingId: {
      id = R.id.localWebView;
      WebView localWebView = ViewBindings.findChildViewById(rootView, id);
      if (localWebView == null) {
        break missingId;
      }

      // rootView must be the ConstraintLayout root of this layout, or the cast throws
      // ClassCastException.
      return new WebActivityBinding((ConstraintLayout) rootView, localWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

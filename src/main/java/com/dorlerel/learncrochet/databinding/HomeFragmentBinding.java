/*
 * Binds a layout that is nothing but a RecyclerView: the root view and itemRecyclerView are one
 * object, so bind does no lookup and only casts.
 */
package com.dorlerel.learncrochet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dorlerel.learncrochet.R;

public final class HomeFragmentBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView itemRecyclerView;

  private HomeFragmentBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView itemRecyclerView) {
    this.rootView = rootView;
    this.itemRecyclerView = itemRecyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToParent false so the root takes the parent's layout params; it
    // is then added by hand only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.home_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFragmentBinding bind(@NonNull View rootView) {
    // Throws a ClassCastException when given any view that is not a RecyclerView; there is no
    // missing-id case here.
    RecyclerView itemRecyclerView = (RecyclerView) rootView;
    return new HomeFragmentBinding(itemRecyclerView, itemRecyclerView);
  }
}

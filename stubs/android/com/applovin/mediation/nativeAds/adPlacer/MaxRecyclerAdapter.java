/*
 * Stand-in for the AppLovin MAX SDK (an ad service, not served here): wraps the list's adapter
 * and shows exactly its rows, since no native ad ever fills.
 */
package com.applovin.mediation.nativeAds.adPlacer;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class MaxRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  private final RecyclerView.Adapter<RecyclerView.ViewHolder> originalAdapter;
  private final MaxAdPlacer adPlacer;

  public MaxRecyclerAdapter(MaxAdPlacerSettings settings,
      RecyclerView.Adapter<RecyclerView.ViewHolder> originalAdapter, Activity activity) {
    this.originalAdapter = originalAdapter;
    this.adPlacer = new MaxAdPlacer(settings);
  }

  public MaxAdPlacer getAdPlacer() {
    return adPlacer;
  }

  /**
   * This only logs; the real adapter loads native ads here.
   */
  public void loadAds() {
    Log.i("AppLovin", "MAX native " + adPlacer.settings.adUnitId + " every "
        + adPlacer.settings.repeatingInterval + " rows: load");
  }

  public void destroy() {
    Log.i("AppLovin", "MAX native " + adPlacer.settings.adUnitId + " destroy");
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return originalAdapter.onCreateViewHolder(parent, viewType);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    originalAdapter.onBindViewHolder(holder, position);
  }

  @Override
  public int getItemViewType(int position) {
    return originalAdapter.getItemViewType(position);
  }

  /**
   * This returns the wrapped count exactly, while the real adapter also counts the rows of native
   * ads it has placed.
   */
  @Override
  public int getItemCount() {
    return originalAdapter.getItemCount();
  }
}

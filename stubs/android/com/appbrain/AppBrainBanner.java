/*
 * Stand-in for the AppBrain SDK (an ad service, not served here): a banner that shows no ad, but
 * takes a banner's height in its layout.
 */
package com.appbrain;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class AppBrainBanner extends View {
  public AppBrainBanner(Context context) {
    super(context);
    Log.i("AppBrain", "banner");
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int height = Math.round(50 * getResources().getDisplayMetrics().density);
    setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
  }
}

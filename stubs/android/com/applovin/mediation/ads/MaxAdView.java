/*
 * Stand-in for the AppLovin MAX SDK (an ad service, not served here): a banner view whose every
 * load succeeds, reported on the main looper.
 */
package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;

public class MaxAdView extends View {
  private MaxAdViewAdListener listener;

  public MaxAdView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setListener(MaxAdViewAdListener listener) {
    this.listener = listener;
  }

  public void loadAd() {
    Log.i("AppLovin", "MAX banner load");
    new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoaded(new MaxAd() {
    }));
  }
}

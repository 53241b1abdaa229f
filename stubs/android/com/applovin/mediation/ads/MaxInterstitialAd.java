/*
 * Stand-in for the AppLovin MAX SDK (an ad service, not served here): every load succeeds and
 * every shown ad is closed at once; events come on the main looper, not inside the call.
 */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd {
  private final String adUnitId;
  private final MaxAd ad = new MaxAd() {
  };
  private MaxAdListener listener;

  public MaxInterstitialAd(String adUnitId, Activity activity) {
    this.adUnitId = adUnitId;
  }

  public void setListener(MaxAdListener listener) {
    this.listener = listener;
  }

  public void loadAd() {
    Log.i("AppLovin", "MAX interstitial " + adUnitId + " load");
    new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoaded(ad));
  }

  public void showAd() {
    Log.i("AppLovin", "MAX interstitial " + adUnitId + " show");
    new Handler(Looper.getMainLooper()).post(() -> {
      listener.onAdDisplayed(ad);
      listener.onAdHidden(ad);
    });
  }
}

/*
 * Stand-in for the AppBrain SDK (an ad service, not served here): every preload succeeds and every
 * shown interstitial is dismissed at once; events come on the main looper.
 */
package com.appbrain;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialBuilder {
  private InterstitialListener listener;

  public static InterstitialBuilder create() {
    return new InterstitialBuilder();
  }

  public InterstitialBuilder setListener(InterstitialListener listener) {
    this.listener = listener;
    return this;
  }

  public InterstitialBuilder preload(Context context) {
    Log.i("AppBrain", "interstitial preload");
    new Handler(Looper.getMainLooper()).post(listener::onAdLoaded);
    return this;
  }

  public boolean show(Context context) {
    Log.i("AppBrain", "interstitial show");
    new Handler(Looper.getMainLooper()).post(() -> {
      listener.onPresented();
      listener.onDismissed(true);
    });
    return true;
  }
}

/*
 * Stand-in for the AppLovin MAX SDK (an ad service, not served here): it initialises at once and
 * calls back on the main looper, as the SDK does once it is ready.
 */
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class AppLovinSdk {
  private static final String TAG = "AppLovin";

  public interface SdkInitializationListener {
    void onSdkInitialized();
  }

  public static AppLovinSdk getInstance(Context context) {
    return new AppLovinSdk();
  }

  public void setMediationProvider(String mediationProvider) {
    Log.i(TAG, "mediation provider " + mediationProvider);
  }

  public void initializeSdk(SdkInitializationListener listener) {
    Log.i(TAG, "initialize SDK");
    new Handler(Looper.getMainLooper()).post(listener::onSdkInitialized);
  }
}

/*
 * Stand-in for the OneSignal push SDK (a push service, not served here): it keeps what it is given
 * and logs each call; nothing goes over the network.
 */
package com.onesignal;

import android.content.Context;
import android.util.Log;

public final class OneSignal {
  private static final String TAG = "OneSignal";
  private static Context context;
  private static String appId;

  private OneSignal() {
  }

  public enum LOG_LEVEL {
    NONE, VERBOSE
  }

  public static void setLogLevel(LOG_LEVEL logLevel, LOG_LEVEL visualLogLevel) {
    Log.i(TAG, "log level " + logLevel + ", visual " + visualLogLevel);
  }

  public static void initWithContext(Context context) {
    OneSignal.context = context.getApplicationContext();
    Log.i(TAG, "init with " + OneSignal.context.getPackageName());
  }

  public static void setAppId(String appId) {
    OneSignal.appId = appId;
    Log.i(TAG, "app id " + appId);
  }

  public static void promptForPushNotifications() {
    Log.i(TAG, "prompt for push notifications of " + appId);
  }
}

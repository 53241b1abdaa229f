/*
 * Stand-in for Facebook Audience Network (an ad service, not served here): it initialises at once
 * and calls back on the main looper.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class AudienceNetworkAds {
  private AudienceNetworkAds() {
  }

  public interface InitListener {
    void onInitialized();
  }

  public static InitSettingsBuilder buildInitSettings(Context context) {
    return new InitSettingsBuilder();
  }

  public static final class InitSettingsBuilder {
    private InitListener initListener;

    public InitSettingsBuilder withInitListener(InitListener initListener) {
      this.initListener = initListener;
      return this;
    }

    public void initialize() {
      Log.i("AudienceNetwork", "initialize");
      new Handler(Looper.getMainLooper()).post(initListener::onInitialized);
    }
  }
}

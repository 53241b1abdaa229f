/* Stand-in for the AppLovin MAX SDK (an ad service, not served here): places no native ads. */
package com.applovin.mediation.nativeAds.adPlacer;

import android.util.Log;

public class MaxAdPlacer {
  final MaxAdPlacerSettings settings;

  MaxAdPlacer(MaxAdPlacerSettings settings) {
    this.settings = settings;
  }

  public void setAdSize(int width, int height) {
    Log.i("AppLovin", "MAX native " + settings.adUnitId + " size " + width + "x" + height);
  }
}

/* Stand-in for the AppLovin MAX SDK (an ad service, not served here): native ad placement. */
package com.applovin.mediation.nativeAds.adPlacer;

public class MaxAdPlacerSettings {
  final String adUnitId;
  int repeatingInterval;

  public MaxAdPlacerSettings(String adUnitId) {
    this.adUnitId = adUnitId;
  }

  public void setRepeatingInterval(int repeatingInterval) {
    this.repeatingInterval = repeatingInterval;
  }
}

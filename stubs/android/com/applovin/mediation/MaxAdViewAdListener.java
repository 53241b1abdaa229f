/* Stand-in for the AppLovin MAX SDK (an ad service, not served here): banner ad events. */
package com.applovin.mediation;

public interface MaxAdViewAdListener extends MaxAdListener {
  void onAdExpanded(MaxAd ad);

  void onAdCollapsed(MaxAd ad);
}

/* Stand-in for the AppBrain SDK (an ad service, not served here): interstitial events. */
package com.appbrain;

public interface InterstitialListener {
  enum InterstitialError {
    NO_FILL
  }

  void onPresented();

  void onAdLoaded();

  void onAdFailedToLoad(InterstitialError error);

  void onDismissed(boolean adIsFinished);

  void onClick();
}

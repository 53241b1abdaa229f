/*
 * Watches process-wide start and stop events and shows a full-screen ad when the app returns from
 * the background, if the locally stored app config enables background ads. A stop sets a pending
 * flag unless the exit flag is set, and the next start clears it, so each return makes at most one
 * attempt. An AppLovin MAX interstitial is tried first. With no attached Activity, or when MAX
 * fails to load or display, an AppBrain interstitial is preloaded and shown instead.
 */
package com.dorlerel.learncrochet.application

import android.app.Activity
import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.appbrain.InterstitialBuilder
import com.appbrain.InterstitialListener
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.dorlerel.learncrochet.R
import com.dorlerel.learncrochet.server.data.local.LocalData

class DorlerelApplicationLifecycleListener(val context: Context): LifecycleObserver {

	/**
	 * Set on stop and cleared on the next start that shows an ad. If background ads are off it
	 * stays set.
	 */
	private var isComingFromBackground: Boolean = false
	/**
	 * True while the user has left through a clicked MAX ad, so that stop does not count as going
	 * to the background.
	 */
	private var isAppOnExit: Boolean = false
	/**
	 * MAX needs an Activity, so attachActivity must run before a return from the background, or
	 * only AppBrain is tried.
	 */
	var activity: Activity? = null
	/**
	 * Kept in a field because the listener's onAdLoaded calls show on this same builder.
	 */
	private var interstitialAppbrainBuilder: InterstitialBuilder? = null

	@OnLifecycleEvent(Lifecycle.Event.ON_START)
	fun onAppToForeground() {
		val data = LocalData.getInstance(context)
		// If there is no local data or no current app, nothing happens and the pending flag stays
		// set.
		if(data?.currentApp != null) {
			if (data.currentApp.ads.background) {
				if (isComingFromBackground) {
					isComingFromBackground = false
					// Show FullScreenAd
					showMaxInterstitialAd()
				}
			}
		}
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_STOP)
	fun onAppToBackground() {
		// A stop caused by a clicked ad is skipped, so the user sees no new ad on coming back from
		// it.
		if (!isAppOnExit)
			isComingFromBackground = true
	}

	fun attachActivity(attachedActivity: Activity) {
		activity = attachedActivity
	}

	fun updateExitStatus(exitStatus: Boolean) {
		isAppOnExit = exitStatus
	}

	private fun showMaxInterstitialAd() {
		if (activity != null) {
			// Actual show fullscreen ad
			val interstitialAd =
				MaxInterstitialAd(context.getString(R.string.app_max_interstitial_background), activity!!)

			interstitialAd.setListener(object : MaxAdListener {
				override fun onAdLoaded(ad: MaxAd?) {
					interstitialAd.showAd()
				}

				override fun onAdDisplayed(ad: MaxAd?) {
					// Nothing
				}

				override fun onAdHidden(ad: MaxAd?) {
					// Allow loading on resume
					updateExitStatus(false)
				}

				override fun onAdClicked(ad: MaxAd?) {
					// Prevent loading on resume
					updateExitStatus(true)
				}

				override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {
					// Fall back to AppBrain
					showAppbrainInterstitialAd()
				}

				override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {
					// Fall back to AppBrain
					showAppbrainInterstitialAd()
				}

			})
			interstitialAd.loadAd()
		} else {
			// Fall back to AppBrain
			showAppbrainInterstitialAd()
		}
	}

    internal fun showAppbrainInterstitialAd() {
        // preload starts loading, and show runs only from onAdLoaded. A failed load is ignored.
        this.interstitialAppbrainBuilder = InterstitialBuilder.create().setListener(object :
            InterstitialListener {
            override fun onPresented() {
                // Do nothing
            }

            override fun onAdLoaded() {
                interstitialAppbrainBuilder?.show(context)
            }

            override fun onAdFailedToLoad(error: InterstitialListener.InterstitialError?) {
                // Do nothing
            }

            override fun onDismissed(adIsFinished: Boolean) {
                // Do nothing
            }

            override fun onClick() {
                // Do nothing
            }
        }).preload(context)
    }
}

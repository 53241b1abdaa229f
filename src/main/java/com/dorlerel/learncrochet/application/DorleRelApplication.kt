package com.dorlerel.learncrochet.application

import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDexApplication
import com.applovin.sdk.AppLovinSdk
import com.facebook.ads.AdSettings
import com.facebook.ads.AudienceNetworkAds
import com.onesignal.OneSignal

/**
 * Application entry point; it must be named in the manifest for this onCreate to run before any
 * activity.
 */
class DorleRelApplication : MultiDexApplication() {
    companion object {
        // Share the lifecycle listener
        lateinit var lifecycleListener: DorlerelApplicationLifecycleListener
            /**
             * Only onCreate assigns this, so reading it before the application is created throws.
             */
            private set

    }

    override fun onCreate() {
        super.onCreate()

        // Initialize the application lifecycle listener
        lifecycleListener = DorlerelApplicationLifecycleListener(this)

        // OneSignal Initialization
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE)
        // The SDK needs a context before the app id is set, so keep this order.
        OneSignal.initWithContext(this)
        OneSignal.setAppId(DorleRelKeys.ONESIGNAL_ID)

        // Initialize the Max SDK, then the Audience Network
        initializeMax(this)

        // Subscribe the lifecycle listener to the Lifecycle
        ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleListener)
    }

    private fun initializeMax(context: Context) {
        // Use MAX as the mediation provider
        AppLovinSdk.getInstance(this).setMediationProvider("max")
        // Audience Network starts only from this completion callback, after MAX has finished
        // initializing.
        AppLovinSdk.getInstance(this).initializeSdk {
            initializeAudienceNetwork(context)
        }
    }

    private fun initializeAudienceNetwork(context: Context) {
        // Clear the data processing options
        AdSettings.setDataProcessingOptions(
            arrayOf<String>()
        )
        // Data processing options are cleared again once initialization reports back.
        AudienceNetworkAds.buildInitSettings(context)
            .withInitListener { AdSettings.setDataProcessingOptions(arrayOf<String>()) }
            .initialize()
    }
}

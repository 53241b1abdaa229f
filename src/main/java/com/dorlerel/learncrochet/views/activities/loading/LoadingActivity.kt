/*
 * Runs the startup screen: it records an app open, fetches the remote configuration and, once it
 * or a stored copy is available, moves through the privacy policy step, an optional loading
 * interstitial and finally the home screen. Fetch results come back through the
 * AutoConfigurationResult callbacks, the policy answer through PolicyResult, and ad outcomes
 * through the AppLovin or AppBrain listeners. Every delayed step is posted on one main-thread
 * handler, which onDestroy clears, so pending steps stop when the screen goes away. The home
 * screen is started with this activity finished, so the loading screen leaves the back stack.
 */
package com.dorlerel.learncrochet.views.activities.loading

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.appbrain.InterstitialBuilder
import com.appbrain.InterstitialListener
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.dorlerel.learncrochet.R
import com.dorlerel.learncrochet.application.DorleRelApplication
import com.dorlerel.learncrochet.application.DorleRelKeys
import com.dorlerel.learncrochet.databinding.LoadingActivityBinding
import com.dorlerel.learncrochet.server.data.local.LocalData
import com.dorlerel.learncrochet.server.data.model.AutoConfigurationResponse
import com.dorlerel.learncrochet.server.remote.AutoConfigurationResult
import com.dorlerel.learncrochet.server.remote.RemoteData
import com.dorlerel.learncrochet.utils.AutoConfigurationUtils
import com.dorlerel.learncrochet.views.activities.home.HomeActivity
import com.dorlerel.learncrochet.views.activities.web.LocalWebActivity
import com.dorlerel.learncrochet.views.dialogs.privacypolicy.PolicyFragment

import com.google.android.material.snackbar.Snackbar

class LoadingActivity : AppCompatActivity(), AutoConfigurationResult, PolicyFragment.PolicyResult {

    private var _binding: LoadingActivityBinding? = null
    /**
     * Throws IllegalStateException once onDestroy has cleared the binding; handleError relies on
     * catching that.
     */
    private val binding: LoadingActivityBinding
        get() = checkNotNull(_binding)

    /**
     * Kept in a field so the AppBrain listener can show the same builder it preloaded.
     */
    var interstitialBuilder: InterstitialBuilder? = null
    /**
     * Held so the load listener can call showAd on the ad that just loaded.
     */
    private var maxInterstitialAd: MaxInterstitialAd? = null
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = LoadingActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Starts with the exit status false; only an AppLovin ad click sets it to true, and hiding
        // that ad sets it back.
        DorleRelApplication.lifecycleListener.attachActivity(this)
        DorleRelApplication.lifecycleListener.updateExitStatus(false)
        // Counts this launch as one more open and restarts the navigation count at zero before the
        // fetch begins.
        LocalData.getInstance(this).incrementOpens()
        LocalData.getInstance(this).setNavigations(0)
        // This activity passes itself as the callback, so the result comes back through onSuccess
        // or onError below.
        loadRemoteData()
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
        // Leaving during the startup delays cancels them, so no ad or home screen follows.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Stores the fetched app, items and alternative items, then enables alternatives only when
     * that list has entries: null or an empty list gives false, a list of three gives true.
     */
    override fun onSuccess(autoConfiguration: AutoConfigurationResponse) {
        LocalData.getInstance(this).setCurrentApp(autoConfiguration.data.app)
        LocalData.getInstance(this).setCurrentItems(autoConfiguration.data.items)
        LocalData.getInstance(this).setAlternativeItems(autoConfiguration.data.alternativeItems)
        LocalData.getInstance(this).setIsAlternativeEnabled(!autoConfiguration.data.alternativeItems.isNullOrEmpty())
        checkPolicyStatus()
    }

    /**
     * A failed fetch still lets startup continue when an app from an earlier fetch is stored, but
     * with alternatives turned off; with nothing stored the user gets the retry snackbar instead.
     */
    override fun onError() {
        if (LocalData.getInstance(this).getCurrentApp() != null) {
            LocalData.getInstance(this).setIsAlternativeEnabled(false)
            checkPolicyStatus()
        } else {
            handleError()
        }
    }

    private fun loadRemoteData() {
        RemoteData.getAutoConfiguration(AutoConfigurationUtils.getAutoConfigurationParams(this), this)
    }

    /**
     * Shows an indefinite snackbar whose action retries the fetch; a retry that fails again with
     * nothing stored comes back here through onError and shows a new one. If the binding is
     * already cleared, the getter throws IllegalStateException, which is caught and only logged.
     */
    private fun handleError() {
       try {

           Snackbar.make(
               binding.frameLayout,
               R.string.loading_error,
               Snackbar.LENGTH_INDEFINITE
           ).setDuration(Snackbar.LENGTH_INDEFINITE).setAction(
               R.string.loading_error_action
           ) {
               loadRemoteData()
           }.setActionTextColor(resources.getColor(R.color.loading_error_action)).show()
       }
       catch (e: IllegalStateException) {
            e.printStackTrace()
       }

    }

    private fun checkPolicyStatus() {
        // Waits 1 s, and checkNextStep adds 2.5 s more, so an accepted policy reaches the ad or
        // home step about 3.5 s later. A fetch that answers after the screen is gone goes no further.
        if (isDestroyed) return
        handler.postDelayed({
            // Users who accepted on an earlier launch skip the dialog; otherwise the dialog's
            // agreePolicy callback resumes startup at checkNextStep.
            if (LocalData.getInstance(this).getIsPolicyAccepted()) {
                checkNextStep()
            } else {
                loadPolicy()
            }
        }, DorleRelKeys.POLICY_DELAY)
    }

    /**
     * After the loading delay, an enabled loading ad is shown before home; with loading ads off,
     * home opens with no extra delay.
     */
    private fun checkNextStep() {
        val localData = LocalData.getInstance(this)
        handler.postDelayed({
            if (localData.getCurrentApp().ads.loading) {

                // Provider 1 selects AppLovin; anything else falls back to AppBrain
                if ((localData.getCurrentApp().ads.provider
                        ?: 0) == 1
                ) {
                    launchLoadingApplovinAd()
                } else {
                    launchLoadingAppbrainAd()
                }
            } else {
                loadHomeActivity(0)
            }
        }, DorleRelKeys.LOADING_DELAY)
    }

    /**
     * Shows the policy as a dialog with no container; commitAllowingStateLoss lets the transaction
     * go through even after the activity state was saved, at the cost of the dialog not being part
     * of that saved state.
     */
    private fun loadPolicy() {
        val fragment = PolicyFragment.newInstance()
        supportFragmentManager.beginTransaction().add(fragment, "POLICY_FRAGMENT")
            .commitAllowingStateLoss()
    }

    /**
     * Posted on the shared handler so onDestroy can cancel it; the delay is 0 when no ad was shown
     * and 300 ms after an ad closes.
     */
    private fun loadHomeActivity(delay: Long) {
        handler.postDelayed({
            startActivity(Intent(this, HomeActivity::class.java))
            finish()
        }, delay)
    }

    /**
     * Loads an AppLovin interstitial and shows it as soon as it loads. Either a load or a display
     * failure falls through to the AppBrain path, and closing the ad resets the exit status and
     * opens home 300 ms later.
     */
    private fun launchLoadingApplovinAd() {
        val ad = MaxInterstitialAd(getString(R.string.app_max_interstitial_loading), this)
        maxInterstitialAd = ad
        ad.setListener(object : MaxAdListener {
            override fun onAdLoaded(ad: MaxAd) {
                maxInterstitialAd?.showAd()
            }

            override fun onAdDisplayed(ad: MaxAd) {}

            override fun onAdHidden(ad: MaxAd) {
                DorleRelApplication.lifecycleListener.updateExitStatus(false)
                loadHomeActivity(300L)
            }

            override fun onAdClicked(ad: MaxAd) {
                DorleRelApplication.lifecycleListener.updateExitStatus(true)
            }

            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                launchLoadingAppbrainAd()
            }

            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                launchLoadingAppbrainAd()
            }
        })
        ad.loadAd()
    }

    /**
     * Preloads an AppBrain interstitial and shows it from onAdLoaded through the stored builder.
     * Dismissal opens home after 300 ms and a load failure opens it at once.
     */
    private fun launchLoadingAppbrainAd() {
        interstitialBuilder = InterstitialBuilder.create()
            .setListener(object : InterstitialListener {
                override fun onAdLoaded() {
                    interstitialBuilder?.show(this@LoadingActivity)
                }

                override fun onPresented() {}
                override fun onDismissed(adIsFinished: Boolean) {
                    loadHomeActivity(300L)
                }

                override fun onAdFailedToLoad(interstitialError: InterstitialListener.InterstitialError) {
                    loadHomeActivity(0)
                }

                override fun onClick() {}
            }).preload(this)
    }

    /**
     * Called by the dialog's agree button: the acceptance is saved so later launches skip the
     * dialog, then startup continues with the 2.5 s loading step.
     */
    override fun agreePolicy() {
        LocalData.getInstance(this).setIsPolicyAccepted(true)
        checkNextStep()
    }

    /**
     * Opens the policy page in the in-app web screen on top of this one; the dialog is not
     * dismissed by this button, so returning leaves the user at the same choice.
     */
    override fun viewPolicy() {
        val intent = Intent(this, LocalWebActivity::class.java)
        intent.putExtra(
            DorleRelKeys.EXTRA_WEB_URL,
            getString(R.string.privacy_policy_site)
        )
        startActivity(intent)
    }
}

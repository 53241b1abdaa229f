/*
 * Runs the home screen: a toolbar, a three-tab pager of item lists, a banner slot, and the
 * follow-up that runs each time the user comes back from a detail screen. Image and video clicks
 * from the list adapter open their detail activities through one shared result launcher. Its
 * callback counts the navigation in LocalData and then shows either a rating prompt or a home
 * interstitial. The ad provider setting chooses the network: 1 means AppLovin, which falls back to
 * AppBrain on failure, and anything else means AppBrain directly. ReviewFragment reports back
 * through review(), which tries the in-app review flow first and the Play Store page second.
 */
package com.dorlerel.learncrochet.views.activities.home

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.appbrain.AppBrainBanner
import com.appbrain.InterstitialBuilder
import com.appbrain.InterstitialListener
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.dorlerel.learncrochet.R
import com.dorlerel.learncrochet.application.DorleRelApplication
import com.dorlerel.learncrochet.application.DorleRelKeys
import com.dorlerel.learncrochet.databinding.HomeActivityBinding
import com.dorlerel.learncrochet.server.data.local.LocalData
import com.dorlerel.learncrochet.server.data.model.items.ImageItem
import com.dorlerel.learncrochet.server.data.model.items.VideoItem
import com.dorlerel.learncrochet.views.activities.detail.image.DetailImageActivity
import com.dorlerel.learncrochet.views.activities.detail.video.DetailVideoActivity
import com.dorlerel.learncrochet.views.dialogs.review.ReviewFragment
import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.play.core.review.ReviewManagerFactory
import com.onesignal.OneSignal

class HomeActivity : AppCompatActivity(), ItemListAdapter.ItemClickListener, ReviewFragment.ReviewResult {
    private var _binding: HomeActivityBinding? = null
    /**
     * Works only between onCreate and onDestroy, because onDestroy sets _binding back to null and
     * the !! then throws.
     */
    private val binding get() = _binding!!

    /**
     * Kept in a field so that the listener's onAdLoaded can show the same builder that started the
     * preload.
     */
    var interstitialBuilder: InterstitialBuilder? = null
    private var maxInterstitialAd: MaxInterstitialAd? = null

    /**
     * Enabled from construction, so a back press always reports exit status true and finishes the
     * activity instead of using the default handling.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            DorleRelApplication.lifecycleListener.updateExitStatus(true)
            finish()
        }
    }

    /**
     * Registered as a field initializer, because result launchers must be registered before the
     * activity starts. It runs on every return from a detail screen, whatever the result code, and
     * a due review takes the place of that return's interstitial.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        val localData = LocalData.getInstance(this)
        // Incremented before the check, so with rater.count 3 it is the third return that shows
        // the review.
        localData.incrementNavigations()
        if (showNavigationsReview()) {
            showReview(500L)
        } else {
            if (localData.currentApp.ads.home) {
                val provider = localData.currentApp.ads.provider
                // Only provider 1 selects AppLovin; a null provider or any other value goes to
                // AppBrain.
                if (provider != null && provider == 1) {
                    showHomeApplovinInterstitialAd()
                } else {
                    showHomeAppbrainInterstitialAd()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = HomeActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        DorleRelApplication.lifecycleListener.attachActivity(this)
        onBackPressedDispatcher.addCallback(onBackPressedCallback)

        // Each of these reads binding, so they must follow setContentView.
        loadHomeBanner()
        loadHeader()
        loadTabs()
        // A review dialog that was showing before a rotation comes back on its own.
        if (savedInstanceState == null && showOpensReview()) {
            showReview(1000L)
        }

        OneSignal.promptForPushNotifications()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared so the activity does not keep its views after destruction.
        _binding = null
    }

    override fun onImageClick(item: ImageItem) {
        val intent = Intent(this, DetailImageActivity::class.java)
        intent.putExtra(DorleRelKeys.EXTRA_IMAGE_THUMBNAIL, item.thumbnail)
        intent.putExtra(DorleRelKeys.EXTRA_IMAGE_TITLE, item.title)
        // An empty description is left out, so the detail screen finds the extra missing rather
        // than blank.
        if (item.description.isNotEmpty()) {
            intent.putExtra(DorleRelKeys.EXTRA_IMAGE_DESCRIPTION, item.description)
        }
        resultLauncher.launch(intent)
    }

    override fun onVideoClick(item: VideoItem) {
        val intent = Intent(this, DetailVideoActivity::class.java)
        intent.putExtra(DorleRelKeys.EXTRA_VIDEO_ID, item.id)
        intent.putExtra(DorleRelKeys.EXTRA_VIDEO_TITLE, item.videoTitle)
        resultLauncher.launch(intent)
    }

    /**
     * ReviewFragment calls this through ReviewResult. If requesting the review flow fails, the
     * Play Store listing is opened instead.
     */
    override fun review() {
        val reviewManager = ReviewManagerFactory.create(this)
        val requestReviewFlow = reviewManager.requestReviewFlow()
        requestReviewFlow.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val reviewInfo = task.result
                val flow = reviewManager.launchReviewFlow(this, reviewInfo)
                flow.addOnCompleteListener {
                    // Set whenever the launched flow completes, because the review API does not
                    // report whether the user actually left a review.
                    LocalData.getInstance(this).isRated = true
                }
            } else {
                reviewOnMarket()
            }
        }
    }

    private fun loadHomeBanner() {
        val localData = LocalData.getInstance(this)
        // When banners are off, the slot is emptied and hidden, so it takes no layout space.
        if (localData.currentApp.ads.banner) {
            val provider = localData.currentApp.ads.provider
            if (provider != null && provider == 1) {
                binding.bannerAdView.setListener(object : MaxAdViewAdListener {
                    override fun onAdLoaded(ad: MaxAd) {

                    }

                    override fun onAdDisplayed(ad: MaxAd) {

                    }

                    override fun onAdHidden(ad: MaxAd) {
                        // A click on the banner reports exit status true, and hiding it sets the
                        // status back to false.
                        DorleRelApplication.lifecycleListener.updateExitStatus(false)
                    }

                    override fun onAdClicked(ad: MaxAd) {
                        DorleRelApplication.lifecycleListener.updateExitStatus(true)
                    }

                    // A failed load or display swaps in an AppBrain banner, replacing anything
                    // already in bannerLayout.
                    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                        binding.bannerLayout.removeAllViews()
                        val banner = AppBrainBanner(this@HomeActivity)
                        binding.bannerLayout.addView(banner)
                    }

                    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                        binding.bannerLayout.removeAllViews()
                        val banner = AppBrainBanner(this@HomeActivity)
                        binding.bannerLayout.addView(banner)
                    }

                    override fun onAdExpanded(ad: MaxAd) {

                    }

                    override fun onAdCollapsed(ad: MaxAd) {

                    }
                })
                binding.bannerAdView.loadAd()
            } else {
                binding.bannerLayout.removeAllViews()
                val banner = AppBrainBanner(this)
                binding.bannerLayout.addView(banner)
            }
        } else {
            binding.bannerLayout.removeAllViews()
            binding.bannerLayout.visibility = View.GONE
        }
    }

    private fun loadHeader() {
        setSupportActionBar(binding.homeToolbar)
        supportActionBar?.apply {
            setDisplayShowTitleEnabled(false)
            setDisplayShowHomeEnabled(true)
            setIcon(R.drawable.ic_toolbar)
        }
    }

    private fun loadTabs() {
        val adapter = HomeAdapter(this)
        binding.itemsViewPager.adapter = adapter
        // Position 1 is Popular and 2 is Discover; position 0, or any other value, is Hot. The
        // labels line up with HomeAdapter's three pages.
        TabLayoutMediator(binding.homeTabLayout, binding.itemsViewPager) { tab, position ->
            tab.text = when (position) {
                1 -> getString(R.string.home_tab_popular)
                2 -> getString(R.string.home_tab_discover)
                else -> getString(R.string.home_tab_hot)
            }
        }.attach()
    }

    private fun showOpensReview(): Boolean {
        val localData = LocalData.getInstance(this)
        val rater = localData.currentApp.rater
        // Because this uses >=, once opens reaches the threshold every fresh launch prompts until
        // isRated is set. For example, with count 4, opens 4, 5, 6 and so on all qualify.
        return rater.status && !localData.isRated && localData.opens >= rater.count
    }

    private fun showNavigationsReview(): Boolean {
        val localData = LocalData.getInstance(this)
        val rater = localData.currentApp.rater
        // Because this uses ==, only one navigation count qualifies. With count 5, only the fifth
        // return prompts, and later returns go back to ads.
        return rater.status && !localData.isRated && localData.navigations == rater.count
    }

    private fun showHomeApplovinInterstitialAd() {
        // A new instance is created for each return and shown as soon as it loads, so nothing is
        // preloaded in advance.
        maxInterstitialAd = MaxInterstitialAd(getString(R.string.app_max_interstitial_home), this)
        maxInterstitialAd?.apply {
            setListener(object : MaxAdListener {
                override fun onAdLoaded(ad: MaxAd) {
                    maxInterstitialAd?.showAd()
                }

                override fun onAdDisplayed(ad: MaxAd) {

                }

                override fun onAdHidden(ad: MaxAd) {
                    DorleRelApplication.lifecycleListener.updateExitStatus(false)
                }

                override fun onAdClicked(ad: MaxAd) {
                    DorleRelApplication.lifecycleListener.updateExitStatus(true)
                }

                // A failure to load or to display falls through to an AppBrain interstitial, which
                // is the only retry.
                override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                    showHomeAppbrainInterstitialAd()
                }

                override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                    showHomeAppbrainInterstitialAd()
                }
            })
        }
        maxInterstitialAd?.loadAd()
    }

    private fun showHomeAppbrainInterstitialAd() {
        // The ad is preloaded and then shown from onAdLoaded. The other callbacks are empty, so a
        // failed load simply shows no ad.
        interstitialBuilder = InterstitialBuilder.create().setListener(object : InterstitialListener {
            override fun onAdLoaded() {
                interstitialBuilder?.show(this@HomeActivity)
            }

            override fun onAdFailedToLoad(error: InterstitialListener.InterstitialError) {

            }

            override fun onPresented() {

            }

            override fun onDismissed(adIsFinished: Boolean) {

            }

            override fun onClick() {

            }
        }).preload(this)
    }

    private fun showReview(delay: Long) {
        // Posted to the main looper after the delay: 500 ms after a navigation and 1000 ms at
        // launch.
        Handler(Looper.getMainLooper()).postDelayed({
            val fragment = ReviewFragment.newInstance()
            supportFragmentManager.beginTransaction().apply {
                // Added with a tag and no container view.
                add(fragment, "REVIEW_FRAGMENT")
                // commitAllowingStateLoss keeps a commit made after state has been saved from
                // throwing; the added fragment can be lost in that case.
                commitAllowingStateLoss()
            }
        }, delay)
    }

    private fun reviewOnMarket() {
        try {
            val uri = Uri.parse("market://details?id=$packageName")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // NEW_TASK starts the store in its own task.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
            // Reached only if startActivity did not throw. If no app handles market links, the
            // catch skips this and isRated stays false.
            LocalData.getInstance(this).isRated = true
        } catch (ex: ActivityNotFoundException) {
            ex.printStackTrace()
        }
    }
}

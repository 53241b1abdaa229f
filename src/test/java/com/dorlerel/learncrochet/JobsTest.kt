/*
 * Robolectric tests that drive the app's user-facing jobs: each one stores or serves a
 * configuration, launches or opens an activity through host, and lets queued main-looper work run
 * with host.run. It then checks the top activity's views, the values kept in data, and the log
 * lines that the ad and push SDK classes write under tags such as "AppLovin" and "OneSignal". The
 * ad classes post their load and show events to the main looper rather than firing them inside the
 * call. That is why almost every action here is followed by a host.run before its result is
 * asserted.
 */
package com.dorlerel.learncrochet

import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import com.applovin.mediation.nativeAds.adPlacer.MaxRecyclerAdapter
import com.dorlerel.learncrochet.application.DorleRelApplication
import com.dorlerel.learncrochet.application.DorleRelKeys
import com.dorlerel.learncrochet.server.data.model.app.Rater
import com.dorlerel.learncrochet.server.data.model.items.VideoItem
import com.dorlerel.learncrochet.views.activities.detail.image.DetailImageActivity
import com.dorlerel.learncrochet.views.activities.detail.video.DetailVideoActivity
import com.dorlerel.learncrochet.views.activities.home.HomeActivity
import com.dorlerel.learncrochet.views.activities.web.LocalWebActivity
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem

/** One test for each job of the app, from its own start. */
class JobsTest : AppTestBase() {
    /**
     * No activity is launched here, so everything checked comes from the application object's own
     * start-up.
     */
    @Test
    fun appStartInitialisesPushAdsAndRegistersTheListener() {
        assertTrue(app is DorleRelApplication)
        assertEquals("app id YOUR_ONESIGNAL_APP_ID", logs("OneSignal").last())
        assertEquals(listOf("mediation provider max", "initialize SDK"), logs("AppLovin"))
        // Audience Network is not set up inline: nothing is logged until the main looper has run
        // its queued work.
        assertTrue(logs("AudienceNetwork").isEmpty())
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("initialize" in logs("AudienceNetwork"))
        // Exactly one observer on the process lifecycle: the foreground/background listener that
        // the return-from-background tests rely on.
        assertEquals(1, (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).observerCount)
    }

    @Test
    fun launchFetchesAndStoresTheConfiguration() {
        // Four navigations are stored first so that the launch can be seen to reset the count to
        // zero while counting one open.
        data.setNavigations(4)
        host.launch().run()
        assertEquals(1, data.opens)
        assertEquals(0, data.navigations)
        // These values are what the default served configuration holds: rater count 3 with status
        // true, eight videos and no alternative items, so alternative mode stays off.
        assertEquals(Rater(3, true), data.currentApp.rater)
        assertEquals(VideoItem("crochet0001", "Holding the hook and yarn"), data.currentItems[0])
        assertEquals(8, data.currentItems.size)
        assertTrue(data.alternativeItems.isEmpty())
        assertFalse(data.isAlternativeEnabled)
    }

    @Test
    fun failedFetchWithoutStoredConfigurationOffersRetry() {
        // With nothing stored and the server down, the loading screen can only show the error with
        // a Retry action.
        offline()
        host.launch().run()
        assertEquals(listOf(app.getString(R.string.loading_error), "Retry"), host.screen())
        // The server is brought back before Retry is pressed, so the retried fetch succeeds and
        // the policy dialog follows.
        serve()
        host.top.findViewById<View>(com.google.android.material.R.id.snackbar_action).performClick()
        host.run()
        assertNotNull(dialog("POLICY_FRAGMENT"))
    }

    @Test
    fun firstRunPolicyLinksToItsPageAndGoesOnWhenAgreed() {
        // A short run is not enough for the policy dialog to appear; it shows only after the host
        // runs on.
        host.launch().run(500)
        assertNull(dialog("POLICY_FRAGMENT"))
        host.run()
        click("POLICY_FRAGMENT", R.id.viewButton)
        host.run(500)
        val web = host.top.findViewById<WebView>(R.id.localWebView)
        assertEquals(app.getString(R.string.privacy_policy_site), shadowOf(web).lastLoadedUrl)
        // Back from the policy page returns to the policy dialog, which is still up, so Agree can
        // be pressed on it next.
        host.top.onBackPressed()
        host.run(500)
        click("POLICY_FRAGMENT", R.id.agreeButton)
        host.run()
        assertTrue(data.isPolicyAccepted)
        assertTrue(host.top is HomeActivity)
    }

    @Test
    fun acceptedPolicyLeadsThroughTheLoadingAdToHome() {
        data.setIsPolicyAccepted(true)
        // After run(3000) no loading interstitial has been logged yet; it shows only when the host
        // runs on, and Home follows it.
        host.launch().run(3000)
        assertNull(dialog("POLICY_FRAGMENT"))
        assertTrue(logs("AppLovin").none { "LOADING" in it })
        host.run()
        assertTrue("MAX interstitial YOUR_MAX_INTERSTITIAL_LOADING_ID show" in logs("AppLovin"))
        assertTrue(host.top is HomeActivity)
    }

    @Test
    fun homeShowsToolbarIconBannerTabsAndTheFirstList() {
        data.setIsPolicyAccepted(true)
        host.launch().run()
        assertNotNull(host.top.findViewById<Toolbar>(R.id.homeToolbar).logo)
        assertTrue("MAX banner load" in logs("AppLovin"))
        // The first four texts are the three tab titles, followed by the Hot list's header.
        assertEquals(listOf("Hot", "Popular", "Discover", "Hot crochet videos"), host.screen().take(4))
        val tabColors = host.top.findViewById<TabLayout>(R.id.homeTabLayout).tabTextColors!!
        val selected = tabColors.getColorForState(intArrayOf(android.R.attr.state_selected), 0)
        // The selected tab's text colour must differ from both the primary colour and the
        // unselected colour.
        assertNotEquals(app.getColor(R.color.primary), selected)
        assertNotEquals(tabColors.defaultColor, selected)
        assertTrue(list(0).adapter is MaxRecyclerAdapter)
        // Eight default videos plus the Hot tab's two headers make 10 rows; the ad adapter adds
        // none.
        assertEquals(10, list(0).adapter!!.itemCount)
    }

    @Test
    fun videoRowOpensThePlayerCuedOnItsVideoWithShare() {
        store()
        openHome()
        row(1).performClick()
        host.run(500)
        // The title shown on the detail screen is mapped back to its item id, so the test holds
        // whichever video the Hot list puts in row 1.
        val title = host.top.findViewById<TextView>(R.id.titleTextView).text.toString()
        val id = data.currentItems.first { it.videoTitle == title }.id
        val web = readyPlayer()
        // The player is cued on that id from the start, at position 0.0.
        assertEquals("javascript:cueVideo('$id',0.0)", shadowOf(web).lastLoadedUrl)
        host.top.findViewById<View>(R.id.shareFloating).performClick()
        host.run(100)
        val share = host.external.last()
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("text/plain", share.type)
        // The shared text is built from the title, the video id and the package name.
        assertEquals(app.getString(R.string.detail_video_share, title, id, app.packageName),
            share.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun imageRowOpensItsPictureTitleAndDescription() {
        // With four images configured, row 2 of the second list opens Image 2 together with its
        // description.
        store(config(images = 4))
        openHome()
        row(2, list(1)).performClick()
        host.run(1000)
        assertTrue(host.top is DetailImageActivity)
        assertEquals(listOf("Image 2", "About 2"), host.screen())
        assertNotNull(host.top.findViewById<ImageView>(R.id.thumbnailImageView).drawable)
        // The Up button finishes the detail screen.
        host.top.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        assertTrue(host.top.isFinishing)
    }

    @Test
    fun returnFromDetailCountsANavigationAndShowsTheHomeInterstitial() {
        store()
        openHome()
        row(1).performClick()
        host.run(500)
        host.top.onBackPressed()
        host.run(1000)
        // One return from a detail screen counts one navigation and shows the home interstitial.
        // With the default rater count of 3, no review dialog comes with it.
        assertEquals(1, data.navigations)
        assertTrue("MAX interstitial YOUR_MAX_INTERSTITIAL_HOME_ID show" in logs("AppLovin"))
        assertNull(dialog("REVIEW_FRAGMENT"))
    }

    @Test
    fun reviewPromptCancelsOrMarksTheAppRated() {
        // With rater count 1 and one open counted, the review dialog appears as soon as Home
        // opens.
        store(config(rater = Rater(1, true)))
        data.incrementOpens()
        openHome()
        // Cancel only closes the dialog and leaves the app unrated, so the dialog comes back at
        // the next launch.
        click("REVIEW_FRAGMENT", R.id.cancelButton)
        host.run(500)
        assertNull(dialog("REVIEW_FRAGMENT"))
        assertFalse(data.isRated)
        host.top.finish()
        openHome()
        // Review marks the app as rated and opens the store page for this package.
        click("REVIEW_FRAGMENT", R.id.reviewButton)
        host.run(1000)
        assertTrue(data.isRated)
        assertEquals("market://details?id=${app.packageName}", host.external.last().dataString)
    }

    @Test
    fun backFromHomeFinishesAndIsNoReturnFromBackground() {
        data.setIsPolicyAccepted(true)
        host.launch().run()
        val home = host.top
        // Back on Home finishes it. The next launch is therefore a new start, not a return from
        // the background, and no BACKGROUND interstitial may be logged.
        home.onBackPressed()
        assertTrue(home.isFinishing)
        host.run(1000)
        host.launch().run(500)
        assertTrue(logs("AppLovin").none { "BACKGROUND" in it })
    }

    @Test
    fun returnFromBackgroundShowsTheInterstitialOnTheAttachedActivity() {
        data.setIsPolicyAccepted(true)
        // leaveAndReturn takes the app to the background and back while Home is still open.
        host.launch().run().leaveAndReturn()
        assertTrue("MAX interstitial YOUR_MAX_INTERSTITIAL_BACKGROUND_ID show" in logs("AppLovin"))
    }

    @Test
    fun webPageLoadsItsUrlAndGoesBackThroughItsHistory() {
        val url = "https://dorlerel.example/patterns.html"
        host.open(Intent(app, LocalWebActivity::class.java).putExtra(DorleRelKeys.EXTRA_WEB_URL, url))
        val web = host.top.findViewById<WebView>(R.id.localWebView)
        assertEquals(url, shadowOf(web).lastLoadedUrl)
        // With two history entries, the first back steps back through the page history instead of
        // finishing. The second back, with one entry left, ends the activity.
        shadowOf(web).pushEntryToHistory(url)
        shadowOf(web).pushEntryToHistory("$url#stitches")
        host.top.onBackPressed()
        assertEquals(1, shadowOf(web).goBackInvocations)
        assertFalse(host.top.isFinishing)
        host.top.onBackPressed()
        assertTrue(host.top.isFinishing)
    }

    @Test
    fun laterStartWithoutTheServerShowsTheStoredLists() {
        data.setIsPolicyAccepted(true)
        // The first launch stores the fetched configuration. After a process restart with the
        // server down, Home opens from the stored data and still has 10 rows.
        host.launch().run()
        host.close()
        restartProcess()
        offline()
        host.launch().run()
        assertTrue(host.top is HomeActivity)
        assertEquals(10, list(0).adapter!!.itemCount)
    }

    @Test
    fun homeAsksForPushNotifications() {
        store()
        openHome()
        assertTrue(logs("OneSignal").last().startsWith("prompt for push notifications"))
    }

    @Test
    fun secondClickWithinASecondIsIgnored() {
        host.launch().run()
        click("POLICY_FRAGMENT", R.id.viewButton)
        click("POLICY_FRAGMENT", R.id.viewButton)
        assertNotNull(shadowOf(app).nextStartedActivityForResult)
        assertNull(shadowOf(app).nextStartedActivityForResult)
        click("POLICY_FRAGMENT", R.id.agreeButton)
        host.run()
        val row = row(1)
        row.performClick()
        row.performClick()
        assertNotNull(shadowOf(app).nextStartedActivityForResult)
        assertNull(shadowOf(app).nextStartedActivityForResult)
    }
}

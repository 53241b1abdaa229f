/*
 * Covers the rules that the jobs depend on, in several areas. Stored data survives restarts, and
 * unreadable JSON is dropped. Items are split across the tabs. The review dialog sometimes
 * replaces an interstitial, and the ad provider is chosen from the configuration. The loading
 * screen can be left early. Further tests cover the click throttle, the background listener, and
 * the detail and web screens' edge cases. Several tests call app classes directly, such as
 * RemoteData, SafeClickListener and the application's lifecycle listener, instead of going through
 * screens, and use a custom server handler to control each response.
 */
package com.dorlerel.learncrochet

import android.content.Intent
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.dorlerel.learncrochet.application.DorleRelApplication
import com.dorlerel.learncrochet.application.DorleRelKeys
import com.dorlerel.learncrochet.server.data.model.AutoConfigurationResponse
import com.dorlerel.learncrochet.server.data.model.app.App
import com.dorlerel.learncrochet.server.data.model.app.Rater
import com.dorlerel.learncrochet.server.data.model.items.HeaderItem
import com.dorlerel.learncrochet.server.data.model.items.VideoItem
import com.dorlerel.learncrochet.server.remote.AutoConfigurationResult
import com.dorlerel.learncrochet.server.remote.RemoteData
import com.dorlerel.learncrochet.utils.AutoConfigurationUtils
import com.dorlerel.learncrochet.utils.SafeClickListener
import com.dorlerel.learncrochet.views.activities.detail.image.DetailImageActivity
import com.dorlerel.learncrochet.views.activities.detail.video.DetailVideoActivity
import com.dorlerel.learncrochet.views.activities.home.HomeActivity
import com.dorlerel.learncrochet.views.activities.home.ItemListAdapter
import com.dorlerel.learncrochet.views.activities.web.LocalWebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.time.Duration
import java.util.concurrent.Semaphore

/** The rules, branches and error paths that the jobs rest on. */
class RulesTest : AppTestBase() {
    @Test
    fun localDataRoundTripsThroughPreferencesAndDropsUnreadableJson() {
        val config = config(videos = 2, images = 2)
        store(config)
        // The restart makes the values be read back from preferences, so the comparison checks the
        // round trip itself.
        restartProcess()
        assertEquals(config.app, data.currentApp)
        assertEquals(config.items, data.currentItems)
        assertEquals(config.alternativeItems, data.alternativeItems)
        assertTrue(data.isAlternativeEnabled)
        restartProcess()
        // The broken JSON is written with commit, so it is already in place when the next reads
        // happen. Those reads give null rather than throwing.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString("current_app", "{").putString("current_items", "[").commit()
        assertNull(data.currentApp)
        assertNull(data.currentItems)
    }

    @Test
    fun tabsSplitTheItemsInHalvesAndHotGetsBothHeaders() {
        store(config(videos = 7))
        openHome()
        // Each row is reduced to its text: a video's title, or a header's content.
        fun titles(tab: Int) = (list(tab).adapter as ItemListAdapter).itemList
            .map { (it as? VideoItem)?.videoTitle ?: (it as HeaderItem).content }
        val hot = titles(0)
        // With seven videos, Hot has its first header at 0 and its second at 5, which leaves 4
        // videos before the second header and 3 after it. Only the set of videos is checked,
        // because their order in Hot is not fixed.
        assertEquals("Hot crochet videos", hot[0])
        assertEquals("More videos to stitch along", hot[5])
        assertEquals((1..7).map { "Video $it" }.toSet(), (hot - hot[0] - hot[5]).toSet())
        // Popular gets the first half of the list, videos 1 to 3. Discover gets the remaining
        // videos 4 to 7, after its own header.
        assertEquals(listOf("Popular crochet videos", "Video 1", "Video 2", "Video 3"), titles(1))
        assertEquals((4..7).map { "Video $it" }, titles(2).drop(1))
        host.close()
        store(config(videos = 2))
        openHome()
        // With two videos, both headers remain, with the videos between them. The " 1" and " 2"
        // suffixes are stripped because the two videos can come in either order.
        assertEquals(listOf("Hot crochet videos", "Video", "Video", "More videos to stitch along"),
            titles(0).map { it.substringBefore(" 1").substringBefore(" 2") })
    }

    @Test
    fun launchReviewNeedsStatusOnNotRatedAndOpensAtLeastTheCount() {
        fun reviewAtLaunch(): Boolean {
            openHome()
            val shown = dialog("REVIEW_FRAGMENT") != null
            host.close()
            return shown
        }
        // Rater(2, true) asks for a review from the second open onward. So 1 open shows nothing,
        // while 2 and 3 opens show the dialog.
        store(config(rater = Rater(2, true)))
        data.incrementOpens()
        assertFalse(reviewAtLaunch())
        data.incrementOpens()
        assertTrue(reviewAtLaunch())
        data.incrementOpens()
        assertTrue(reviewAtLaunch())
        // The dialog is also withheld when the rater's status is false, or once the app has been
        // rated.
        data.currentApp = App(Rater(2, false), ads())
        assertFalse(reviewAtLaunch())
        data.currentApp = App(Rater(2, true), ads())
        data.isRated = true
        assertFalse(reviewAtLaunch())
    }

    @Test
    fun reviewTakesTheInterstitialsPlaceOnlyOnTheNavigationEqualToTheCount() {
        store(config(rater = Rater(2, true)))
        openHome()
        val shown = (1..3).map {
            row(1).performClick()
            host.run(1000)
            host.top.onBackPressed()
            host.run(1000)
            // dismiss() returns Unit, which is not null. So this is true exactly when a review
            // dialog was up, and it also closes that dialog for the next round.
            dialog("REVIEW_FRAGMENT")?.dismiss() != null
        }
        // Navigations count 1, 2, 3, and only the second, equal to the count of 2, shows the
        // review. The other two show the home interstitial, which is logged twice.
        assertEquals(listOf(false, true, false), shown)
        assertEquals(2, logs("AppLovin").count { it == "MAX interstitial YOUR_MAX_INTERSTITIAL_HOME_ID show" })
    }

    @Test
    fun providerOneChoosesMaxAndAnyOtherOrNoneAppBrain() {
        data.setIsPolicyAccepted(true)
        // Provider 1 selects MAX, while 2 or a missing provider selects AppBrain. Each run must
        // log three banner or show lines with the chosen provider and none with the other.
        for (provider in listOf(1, 2, null)) {
            serve(config(ads(provider)))
            host.launch().run()
            row(1).performClick()
            host.run(1000)
            host.top.onBackPressed()
            host.run(1000)
            val max = logs("AppLovin").filter { "show" in it || "banner" in it }
            val appBrain = logs("AppBrain").filter { "show" in it || "banner" in it }
            // provider.toString() labels a failing assertion with the provider that was in use in
            // that round.
            assertEquals(provider.toString(), if (provider == 1) 3 else 0, max.size)
            assertEquals(provider.toString(), if (provider == 1) 0 else 3, appBrain.size)
            host.top.onBackPressed()
            host.close()
            // Logs are cleared after each round, so each provider's lines are counted on their
            // own.
            ShadowLog.clear()
        }
    }

    @Test
    fun adsOffOpenHomeAtOnceWithoutAnyAdOrBanner() {
        serve(config(ads(on = false)))
        data.setIsPolicyAccepted(true)
        host.launch().run()
        assertTrue(host.top is HomeActivity)
        // With ads off, the banner area is removed from the layout and Home opens without a
        // loading ad.
        assertEquals(View.GONE, host.top.findViewById<View>(R.id.bannerLayout).visibility)
        host.leaveAndReturn()
        // The "MAX i" and "MAX b" filters count interstitial and banner lines but not native-ad
        // lines.
        assertTrue(logs("AppLovin").none { "MAX i" in it || "MAX b" in it } && logs("AppBrain").isEmpty())
    }

    @Test
    fun alternativeModeFollowsFetchedImagesAndEndsWhenStoredDataStandsIn() {
        serve(config(images = 6))
        data.setIsPolicyAccepted(true)
        host.launch().run()
        // The fetched images switch alternative mode on. The next launch, offline, falls back to
        // the stored data, which turns the mode off while still reaching Home.
        assertTrue(data.isAlternativeEnabled)
        host.close()
        offline()
        host.launch().run()
        assertFalse(data.isAlternativeEnabled)
        assertTrue(host.top is HomeActivity)
    }

    @Test
    fun remoteDataAsksForTheAppsListAndReportsNullBodiesAndFailuresAsErrors() {
        val paths = ArrayList<String>()
        // Every request is answered with the JSON body "null", so the server is reached but no
        // configuration can be parsed.
        serve { exchange ->
            paths += exchange.requestURI.toString()
            exchange.sendResponseHeaders(200, 4)
            exchange.responseBody.use { it.write("null".toByteArray()) }
        }
        val results = ArrayList<String>()
        val callback = object : AutoConfigurationResult {
            override fun onSuccess(autoConfiguration: AutoConfigurationResponse) {
                results += "success"
            }

            override fun onError() {
                results += "error"
            }
        }
        RemoteData.getAutoConfiguration(AutoConfigurationUtils.getAutoConfigurationParams(app), callback)
        host.run(500)
        offline()
        RemoteData.getAutoConfiguration("learncrochet.crochet-basics", callback)
        host.run(500)
        // Only one path is recorded: the offline call never reaches the server. Both the null body
        // and the failure end in onError.
        assertEquals(listOf("/v1/config/learncrochet.crochet-basics?orderby=default"), paths)
        assertEquals(listOf("error", "error"), results)
    }

    @Test
    fun backOnTheLoadingScreenEndsTheStartWhateverComesAfterIt() {
        val answers = Semaphore(0)
        // Each response waits until the test releases one permit, and is then a 500 error. This
        // lets back be pressed while the fetch is still pending.
        serve { answers.acquire(); it.sendResponseHeaders(500, -1); it.close() }
        fun back() = host.top.onBackPressed().also { host.run(200) }
        // The fetch fails once the screen is gone, without and then with a stored configuration.
        for (stored in listOf(false, true)) {
            if (stored) store()
            host.launch().run(200)
            back()
            answers.release()
            host.run()
        }
        // Back during the delays that follow a failed fetch with a stored configuration.
        host.launch().run(200)
        answers.release()
        host.run(1500)
        back()
        host.run()
        // No loading interstitial may be logged in any of these cases.
        assertTrue(logs("AppLovin").none { "LOADING" in it })
    }

    @Test
    fun safeClickAcceptsTheNextClickOnlyOnceASecondHasPassed() {
        var clicks = 0
        val listener = SafeClickListener { clicks++ }
        val view = View(app)
        val looper = shadowOf(Looper.getMainLooper())
        // The clock is moved on before the first click, and that click is accepted.
        looper.idleFor(Duration.ofSeconds(2))
        listener.onClick(view)
        looper.idleFor(Duration.ofMillis(999))
        listener.onClick(view)
        // 999 ms after an accepted click, a second click is dropped. After one more millisecond,
        // 1000 ms in all, the next click counts.
        assertEquals(1, clicks)
        looper.idleFor(Duration.ofMillis(1))
        listener.onClick(view)
        assertEquals(2, clicks)
    }

    @Test
    fun backgroundReturnSkipsExitsFallsBackToAppBrainAndNeedsTheSetting() {
        store()
        val listener = DorleRelApplication.lifecycleListener
        // Marked as an exit, a round trip through the background shows no ad.
        listener.updateExitStatus(true)
        listener.onAppToBackground()
        listener.onAppToForeground()
        host.run(200)
        assertTrue(logs("AppBrain").isEmpty())
        listener.updateExitStatus(false)
        listener.onAppToBackground()
        listener.onAppToForeground()
        host.run(200)
        // No activity is launched in this test. The return from the background goes to AppBrain,
        // which logs a preload and then a show.
        assertEquals(listOf("interstitial preload", "interstitial show"), logs("AppBrain"))
        data.currentApp = App(Rater(3, true), ads(on = false))
        listener.onAppToBackground()
        listener.onAppToForeground()
        host.run(200)
        // With ads turned off in the stored app configuration, no further AppBrain line is added,
        // and the count stays at 2.
        assertEquals(2, logs("AppBrain").size)
    }

    @Test
    fun videoFullscreenHidesThePageAndBackLeavesItFirst() {
        host.open(Intent(app, DetailVideoActivity::class.java)
            .putExtra(DorleRelKeys.EXTRA_VIDEO_ID, "video1").putExtra(DorleRelKeys.EXTRA_VIDEO_TITLE, "Video 1"))
        val web = readyPlayer()
        val page = host.top
        val fullscreenView = View(app)
        shadowOf(web).webChromeClient!!.onShowCustomView(fullscreenView, WebChromeClient.CustomViewCallback {})
        // The custom view is placed in the fullscreen layout, and the header card is hidden.
        assertSame(page.findViewById(R.id.fullscreenLayout), fullscreenView.parent)
        assertEquals(View.INVISIBLE, page.findViewById<View>(R.id.headerCardView).visibility)
        page.onBackPressed()
        host.run(100)
        assertFalse(page.isFinishing)
        // The first back leaves fullscreen through the player page's script instead of finishing.
        // The second back then finishes the screen.
        assertEquals("javascript:toggleFullscreen()", shadowOf(web).lastLoadedUrl)
        page.onBackPressed()
        assertTrue(page.isFinishing)
    }

    @Test
    fun videoWithoutExtrasShowsAnErrorWhoseActionOpensYouTubesStorePage() {
        host.open(Intent(app, DetailVideoActivity::class.java)).run(500)
        // Without a video id or title, the detail screen shows an error whose action opens
        // YouTube's store page.
        assertEquals(listOf(app.getString(R.string.detail_video_error), "Get YouTube"), host.screen())
        host.top.findViewById<View>(com.google.android.material.R.id.snackbar_action).performClick()
        host.run(100)
        assertEquals("market://details?id=com.google.android.youtube", host.external.last().dataString)
    }

    @Test
    fun imageWithAnEmptyDescriptionKeepsTheLayoutText() {
        host.open(Intent(app, DetailImageActivity::class.java)
            .putExtra(DorleRelKeys.EXTRA_IMAGE_TITLE, "Image 1").putExtra(DorleRelKeys.EXTRA_IMAGE_DESCRIPTION, ""))
        // An empty description leaves the layout's default text in place.
        assertEquals(listOf("Image 1", app.getString(R.string.detail_image_description)), host.screen())
    }

    @Test
    fun webPageWithAnEmptyUrlShowsThePrivacyPolicy() {
        host.open(Intent(app, LocalWebActivity::class.java).putExtra(DorleRelKeys.EXTRA_WEB_URL, ""))
        val web = host.top.findViewById<WebView>(R.id.localWebView)
        // An empty URL makes the web screen load the privacy policy instead.
        assertEquals(app.getString(R.string.privacy_policy_site), shadowOf(web).lastLoadedUrl)
    }
}

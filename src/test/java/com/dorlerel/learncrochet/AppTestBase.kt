/*
 * Base for the app's Robolectric tests: before each test it clears the static state that a new
 * process would not have and starts a configuration server; after each it closes every open
 * activity through the shared Host, drops the application's lifecycle listener and stops the
 * server. Tests seed stored data with config, ads and store, replace what is served with either
 * serve or offline, and drive screens through host. Each serve variant stops the previous server
 * first and points RemoteData.endpoint at the new one.
 */
package com.dorlerel.learncrochet

import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.AppInitializer
import androidx.viewpager2.widget.ViewPager2
import com.dorlerel.learncrochet.application.DorleRelApplication
import com.dorlerel.learncrochet.launch.Host
import com.dorlerel.learncrochet.server.data.local.LocalData
import com.dorlerel.learncrochet.server.data.model.AutoConfigurationData
import com.dorlerel.learncrochet.server.data.model.app.Ads
import com.dorlerel.learncrochet.server.data.model.app.App
import com.dorlerel.learncrochet.server.data.model.app.Rater
import com.dorlerel.learncrochet.server.data.model.items.ImageItem
import com.dorlerel.learncrochet.server.data.model.items.VideoItem
import com.dorlerel.learncrochet.server.remote.RemoteData
import com.dorlerel.learncrochet.views.activities.home.HomeActivity
import com.google.gson.Gson
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge
import com.sun.net.httpserver.HttpHandler
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.net.InetAddress
import java.net.InetSocketAddress
import java.nio.file.Files

/** Each test starts as a new process would, with the configuration server stand-in serving. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestBase {
    /**
     * Read anew on each use, so it always gives the application of the test now running.
     */
    val app get() = RuntimeEnvironment.getApplication()
    /**
     * Goes through getInstance on every read, which matters once restartProcess has cleared the
     * cached instance.
     */
    val data: LocalData get() = LocalData.getInstance(app)
    /**
     * Lazy so the Host, which reads the application when built, is made only once a test touches
     * it, after Robolectric has set the application up.
     */
    val host by lazy { Host() }
    private var server: HttpServer? = null

    /**
     * The static state is cleared before the server starts, so nothing left by an earlier test
     * sees the new endpoint.
     */
    @Before
    fun startProcess() {
        restartProcess()
        serve()
    }

    @After
    fun endProcess() {
        // Closing finishes and destroys every activity in the stack before the server goes, so no
        // screen is left reaching a stopped server.
        host.close()
        // ProcessLifecycleOwner.get() returns one process-wide owner that outlives a single test
        // here; removing the observer keeps one test's listener from getting the next test's
        // lifecycle events.
        ProcessLifecycleOwner.get().lifecycle.removeObserver(DorleRelApplication.lifecycleListener)
        server?.stop(0)
    }

    /** Robolectric keeps static state between tests; a new process would not have it. */
    fun restartProcess() {
        // Each of these static fields of LocalData is set to null by reflection; a renamed field
        // makes getDeclaredField throw NoSuchFieldException and fails every test at setup.
        for (name in listOf("instance", "currentApp", "currentItems", "alternativeItems")) {
            LocalData::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
        // With sInstance null, the InitializationProvider that Host.launch sets up builds a new
        // AppInitializer and runs the app's initializers again.
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    }

    /** Serves the shipped catalogue, or one that holds [config] under the app's own ids. */
    fun serve(config: AutoConfigurationData? = null) {
        // Stopping first lets a test call serve more than once without leaving an earlier server
        // running.
        server?.stop(0)
        // With no config the shipped catalogue is used; otherwise a temporary file is written and
        // removed when the JVM exits.
        val file = if (config == null) Host.CATALOGUE else {
            Files.createTempFile("catalogue", ".json").also {
                it.toFile().deleteOnExit()
                // The catalogue maps the app's app_id to config.app under apps, and its list_id to
                // the whole config under lists.
                Files.writeString(it, Gson().toJson(mapOf(
                    "apps" to mapOf(app.getString(R.string.app_id) to config.app),
                    "lists" to mapOf(app.getString(R.string.list_id) to config))))
            }
        }
        // Host.serve binds port 0, so the system picks a free port, and sets RemoteData.endpoint
        // to it.
        server = Host.serve(file)
    }

    /** Answers the app's requests with [handler] in the stand-in's place. */
    fun serve(handler: HttpHandler) {
        server?.stop(0)
        // Port 0 asks for any free port, and a backlog of 0 lets the server pick its default queue
        // length.
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            createContext("/", handler)
            start()
        }
        // The port is read only after start, when the socket is bound.
        RemoteData.endpoint = "http://127.0.0.1:${server!!.address.port}/"
    }

    /** Stops the server: the endpoint then names a port where nothing listens. */
    fun offline() = server?.stop(0)

    /**
     * With the defaults this makes eight videos, ids video1 to video8 titled Video 1 to Video 8,
     * and no images, since (1..0) is an empty range.
     */
    fun config(ads: Ads = ads(), rater: Rater = Rater(3, true), videos: Int = 8, images: Int = 0) =
        AutoConfigurationData(App(rater, ads),
            ArrayList((1..videos).map { VideoItem("video$it", "Video $it") }),
            ArrayList((1..images).map {
                // Both picture fields use the app's own drawable resource URI, so showing an image
                // needs no network.
                ImageItem(PICTURE, PICTURE, "Image $it", "About $it")
            }))

    /**
     * on switches four flags together while native is set on its own; ads(on = false) gives
     * Ads(false, false, false, false, false, 1).
     */
    fun ads(provider: Int? = 1, on: Boolean = true, native: Boolean = false) =
        Ads(on, on, on, native, on, provider)

    /** Stores [config] as an earlier run would have, with the policy accepted. */
    fun store(config: AutoConfigurationData = config()) {
        // Written straight to LocalData, so the app finds it on launch without fetching.
        data.setCurrentApp(config.app)
        data.setCurrentItems(config.items)
        data.setAlternativeItems(config.alternativeItems)
        // The alternative list counts as enabled only when it has entries, so config(images = 0)
        // stores it disabled.
        data.setIsAlternativeEnabled(config.alternativeItems.isNotEmpty())
        data.setIsPolicyAccepted(true)
    }

    /**
     * Opens the home activity directly, skipping the launcher activity, then runs 1.5 s of app
     * time so its first work can finish.
     */
    fun openHome() = host.open(Intent(app, HomeActivity::class.java)).run(1500)

    /**
     * Null when no fragment has this tag; a top activity that is not a FragmentActivity ends in a
     * ClassCastException.
     */
    fun dialog(tag: String) =
        (host.top as FragmentActivity).supportFragmentManager.findFragmentByTag(tag) as DialogFragment?

    fun click(tag: String, button: Int) = dialog(tag)!!.requireView().findViewById<View>(button).performClick()

    /** The list of the home screen's tab [tab], once that tab is selected. */
    fun list(tab: Int): RecyclerView {
        // Selecting a page and running 500 ms lets ViewPager2 lay it out before it is looked up.
        val pager = host.top.findViewById<ViewPager2>(R.id.itemsViewPager)
        pager.currentItem = tab
        host.run(500)
        // ViewPager2's first child is its inner RecyclerView, whose view holder at position tab is
        // the page; the !! fails when that page has not been laid out.
        val page = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(tab)!!
        return page.itemView.findViewById(R.id.itemRecyclerView)
    }

    /**
     * The default selects tab 0 again on every call that leaves list out; the !! fails for a row
     * not laid out on screen.
     */
    fun row(position: Int, list: RecyclerView = list(0)) =
        list.findViewHolderForAdapterPosition(position)!!.itemView

    /**
     * Searches depth first, checking a view before its children, and returns the first match in
     * child order, or null when none is found.
     */
    private fun <T : View> find(view: View, type: Class<T>): T? = if (type.isInstance(view)) type.cast(view) else
        (view as? ViewGroup)?.let { group ->
            (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it), type) }
        }

    /** The device has a network and the player's page reports ready, as a browser would. */
    fun readyPlayer(): WebView {
        // Each registered network callback is told a network is available, the signal the player
        // waits for before loading.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(connectivity.activeNetwork!!) }
        host.run(200)
        // The WebView is searched for inside the player view; the !! fails when the player has
        // built none.
        val web = find(host.top.findViewById(R.id.videoFrameLayout), WebView::class.java)!!
        // The page's script calls this bridge object; sending the API-ready then the ready event
        // stands in for the page finishing its load.
        val bridge = shadowOf(web).getJavascriptInterface("YouTubePlayerBridge") as YouTubePlayerBridge
        bridge.sendYouTubeIFrameAPIReady()
        bridge.sendReady()
        host.run(200)
        return web
    }

    /**
     * Only the messages are kept, in the order logged under this tag.
     */
    fun logs(tag: String) = ShadowLog.getLogsForTag(tag).map { it.msg }

    companion object {
        /**
         * A resource URI for a drawable of this package, used wherever an item needs an image.
         */
        const val PICTURE = "android.resource://com.dorlerel.learncrochet/drawable/ic_toolbar"
    }
}

package com.dorlerel.learncrochet.launch

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.startup.InitializationProvider
import com.dorlerel.learncrochet.server.remote.RemoteData
import com.sun.net.httpserver.HttpServer
import configserver.ConfigServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.nio.file.Path
import java.time.Duration

/**
 * The host's part of a run under Robolectric, done as Android does it from the project's manifest:
 * it starts the manifest's InitializationProvider (Robolectric creates no providers), opens the
 * MAIN/LAUNCHER activity and each activity that the app starts, hands a finished activity's result
 * to the one that asked for it, and runs the main looper through the app's delays. Intents for
 * other apps find no app here: they are kept in [external].
 */
class Host {
    val app: Application = RuntimeEnvironment.getApplication()
    val external = ArrayList<Intent>()
    private val stack = ArrayList<Opened>()

    private class Opened(val controller: ActivityController<out Activity>, val forResult: Intent?)

    val top: Activity
        get() = stack.last().controller.get()

    fun launch(): Host {
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        return this
    }

    /** Runs [millis] of app time on the main looper, in steps that let the fetch's thread answer. */
    fun run(millis: Long = 8000): Host {
        repeat((millis / STEP).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP))
            Thread.sleep(10)
            follow()
        }
        return this
    }

    /** The texts that show on the top activity and its dialogs. */
    fun screen(): List<String> {
        val dialogs = (top as? FragmentActivity)?.supportFragmentManager?.fragments.orEmpty()
            .mapNotNull { (it as? DialogFragment)?.dialog?.window?.decorView }
        return (listOf(top.window.decorView) + dialogs).flatMap { texts(it) }
    }

    /** The user leaves the app for the home screen, then comes back to it. */
    fun leaveAndReturn(): Host {
        stack.last().controller.pause().stop()
        run(1000)
        stack.last().controller.restart().resume()
        return run(1000)
    }

    /** Closes every open activity, as the system does when the process goes. */
    fun close() {
        while (stack.isNotEmpty()) {
            top.finish()
            follow()
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    fun open(intent: Intent, forResult: Intent? = null): Host {
        stack.lastOrNull()?.controller?.pause()
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(intent.component!!.className) as Class<out Activity>
        val controller = Robolectric.buildActivity(activityClass, intent).setup()
        stack.lastOrNull()?.controller?.stop()
        stack.add(Opened(controller, forResult))
        return this
    }

    private fun follow() {
        while (true) {
            val started = shadowOf(app).nextStartedActivityForResult ?: break
            if (started.intent.component?.packageName != app.packageName) {
                external.add(started.intent)
            } else {
                open(started.intent, started.intent.takeIf { started.requestCode >= 0 })
            }
        }
        for (opened in stack.filter { it.controller.get().isFinishing }) {
            val wasTop = opened === stack.last()
            stack.remove(opened)
            if (!wasTop) {
                opened.controller.destroy()
                continue
            }
            opened.controller.pause()
            stack.lastOrNull()?.controller?.let { below ->
                val finished = shadowOf(opened.controller.get())
                opened.forResult?.let {
                    shadowOf(below.get()).receiveResult(it, finished.resultCode, finished.resultIntent)
                }
                below.restart().resume()
            }
            opened.controller.stop().destroy()
        }
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    companion object {
        const val STEP = 100L
        val CATALOGUE: Path = Path.of("stubs/config-server/catalogue.json")

        /** Starts the configuration server stand-in on a free local port and points the app at it. */
        fun serve(catalogue: Path = CATALOGUE): HttpServer = ConfigServer.start(0, catalogue).also {
            RemoteData.endpoint = "http://127.0.0.1:${it.address.port}/"
        }
    }
}

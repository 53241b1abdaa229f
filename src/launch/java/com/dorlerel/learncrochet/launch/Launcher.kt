package com.dorlerel.learncrochet.launch

import com.dorlerel.learncrochet.server.remote.RemoteData
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/**
 * The start: launches the app under Robolectric from its manifest, against the configuration
 * server stand-in on a free local port, or against the server that -Dendpoint names, and prints
 * the screen that the app then waits on. Not a test: it asserts nothing, and `mvn test` leaves it
 * out (run it with -Dtest=Launcher).
 */
@RunWith(RobolectricTestRunner::class)
class Launcher {
    @Test
    fun start() {
        val endpoint = System.getProperty("endpoint").orEmpty()
        val server = if (endpoint.isEmpty()) Host.serve() else null
        if (server == null) RemoteData.endpoint = endpoint
        try {
            val host = Host().launch().run()
            println("Endpoint: ${RemoteData.endpoint}")
            println("Screen: ${host.top.javaClass.simpleName}")
            host.screen().forEach { println("  $it") }
            println("Ad and push stand-ins' log:")
            ShadowLog.getLogs().filter { it.tag in STAND_INS }.forEach { println("  ${it.tag}: ${it.msg}") }
        } finally {
            server?.stop(0)
        }
    }

    companion object {
        val STAND_INS = setOf("OneSignal", "AppLovin", "AudienceNetwork", "AppBrain")
    }
}

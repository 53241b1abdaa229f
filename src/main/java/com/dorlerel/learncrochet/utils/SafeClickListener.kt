package com.dorlerel.learncrochet.utils

import android.os.SystemClock
import android.view.View

// Ignores clicks that arrive within defaultInterval milliseconds of the last accepted one
class SafeClickListener(
    private var defaultInterval: Int = 1000,
    private val onSafeClick: (View) -> Unit
) : View.OnClickListener {
    private var lastTimeClicked: Long = 0
    override fun onClick(v: View) {
        // With lastTimeClicked starting at 0 and elapsedRealtime counting from boot, the first
        // click passes once the device has been up longer than the interval.
        if (SystemClock.elapsedRealtime() - lastTimeClicked < defaultInterval) {
            return
        }
        // Only accepted clicks move the window, so rapid tapping does not keep extending it.
        lastTimeClicked = SystemClock.elapsedRealtime()
        onSafeClick(v)
    }
}

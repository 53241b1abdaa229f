/*
 * Installs a click handler through SafeClickListener, which drops repeat clicks inside its
 * interval.
 */
package com.dorlerel.learncrochet.utils

import android.view.View

fun View.setSafeClickListener(onSafeClick: (View) -> Unit) {
    val safeClickListener = SafeClickListener { v -> onSafeClick(v) }
    setOnClickListener(safeClickListener)
}

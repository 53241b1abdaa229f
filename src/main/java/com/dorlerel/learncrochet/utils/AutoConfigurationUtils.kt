/*
 * Joins the app_id and list_id string resources with a dot, so "x" and "y" give "x.y".
 */
package com.dorlerel.learncrochet.utils

import android.content.Context
import com.dorlerel.learncrochet.R

class AutoConfigurationUtils {
    companion object {
        fun getAutoConfigurationParams(context: Context): String {
            return context.getString(R.string.app_id) + "." + context.getString(R.string.list_id)
        }
    }
}

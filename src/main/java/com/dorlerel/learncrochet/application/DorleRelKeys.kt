/*
 * Compile-time constants shared across the app: the backend base address, the OneSignal app id,
 * two delay values and the string keys for Intent extras. Being const in a companion object, they
 * are read without creating an instance.
 */
package com.dorlerel.learncrochet.application

class DorleRelKeys {
    companion object {
        const val BACKEND_URL = "https://api.backend.example/"
        /**
         * DorleRelApplication.onCreate passes this to OneSignal.setAppId.
         */
        const val ONESIGNAL_ID = "YOUR_ONESIGNAL_APP_ID"
        const val LOADING_DELAY: Long = 2500
        const val POLICY_DELAY: Long = 1000

        // Intent extras
        const val EXTRA_POSITION = "position"
        const val EXTRA_IMAGE_TITLE = "extra_image_title"
        const val EXTRA_IMAGE_DESCRIPTION = "extra_image_description"
        const val EXTRA_IMAGE_THUMBNAIL = "extra_image_thumbnail"
        const val EXTRA_VIDEO_ID = "extra_video_id"
        const val EXTRA_VIDEO_TITLE = "extra_video_title"
        const val EXTRA_WEB_URL = "extra_web_url"
    }
}

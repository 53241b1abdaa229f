/*
 * Plays one YouTube video, chosen by Intent extras, in an embedded player with a share button, or
 * shows an error snackbar when the extras are missing. The player's fullscreen listener swaps the
 * normal layout for a landscape fullscreen container and records the state in
 * videoPlayerFullScreen. The back callback reads that flag so that back leaves fullscreen before
 * it closes the screen. The player instance only becomes available once the player reports that it
 * is ready.
 */
package com.dorlerel.learncrochet.views.activities.detail.video

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import com.dorlerel.learncrochet.R
import com.dorlerel.learncrochet.application.DorleRelApplication
import com.dorlerel.learncrochet.application.DorleRelKeys
import com.dorlerel.learncrochet.databinding.DetailVideoActivityBinding
import com.dorlerel.learncrochet.utils.setSafeClickListener
import com.google.android.material.snackbar.Snackbar
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.FullscreenListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions

class DetailVideoActivity : AppCompatActivity() {

    private var _binding: DetailVideoActivityBinding? = null
    /**
     * Assigned only in onReady, and read only by the back callback while in fullscreen.
     */
    private lateinit var youTubePlayer: YouTubePlayer
    /**
     * True while the player's fullscreen view is shown; set by the fullscreen listener and by the
     * back callback.
     */
    private var videoPlayerFullScreen = false

    /**
     * Enabled from creation, so every back press comes here: in fullscreen it asks the player to
     * leave fullscreen, otherwise it closes the activity.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (videoPlayerFullScreen) {
                youTubePlayer.toggleFullscreen()
                videoPlayerFullScreen = false
            } else {
                finish()
            }
        }
    }

    private val binding get() = _binding!!

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        _binding = DetailVideoActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        DorleRelApplication.lifecycleListener.attachActivity(this)

        onBackPressedDispatcher.addCallback(onBackPressedCallback)
        // Portrait by default; only entering fullscreen switches to landscape.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        loadHeader()
        loadVideo()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the player view while the binding is still set, since the binding getter throws
        // once it is cleared.
        binding.videoFrameLayout.release()
        _binding = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        super.onOptionsItemSelected(item)

        if (item.itemId == android.R.id.home) {
            finish()
        }
        return true
    }

    private fun loadHeader() {
        setSupportActionBar(binding.detailToolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false)
            actionBar.setDisplayShowHomeEnabled(true)
            actionBar.setDisplayHomeAsUpEnabled(true)
        }
    }

    private fun loadVideo() {
        // Needs both the video id and the title extras; if either one is missing, only the error
        // path runs.
        if (isVideoAvailable()) {
            val videoTitle = intent.getStringExtra(DorleRelKeys.EXTRA_VIDEO_TITLE)
            val videoId = intent.getStringExtra(DorleRelKeys.EXTRA_VIDEO_ID)

            binding.titleTextView.text = videoTitle

            // Shares a text built from the detail_video_share string with the title, the video id
            // and the package name.
            binding.shareFloating.setSafeClickListener {
                val shareIntent = Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_TEXT, getString(R.string.detail_video_share, videoTitle, videoId, packageName))
                    type = "text/plain"
                }
                startActivity(shareIntent)
            }

            binding.videoFrameLayout.addFullscreenListener(object : FullscreenListener {
                override fun onEnterFullscreen(fullscreenView: View, exitFullscreen: () -> Unit) {
                    videoPlayerFullScreen = true
                    binding.videoFrameLayout.visibility = View.INVISIBLE
                    binding.headerCardView.visibility = View.INVISIBLE
                    binding.shareFloating.visibility = View.INVISIBLE
                    binding.detailAppBarLayout.visibility = View.INVISIBLE
                    binding.fullscreenLayout.visibility = View.VISIBLE
                    // The player hands over its fullscreen view, which stays in fullscreenLayout
                    // until exit removes it.
                    binding.fullscreenLayout.addView(fullscreenView)
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                }

                override fun onExitFullscreen() {
                    videoPlayerFullScreen = false
                    binding.videoFrameLayout.visibility = View.VISIBLE
                    binding.headerCardView.visibility = View.VISIBLE
                    binding.shareFloating.visibility = View.VISIBLE
                    binding.detailAppBarLayout.visibility = View.VISIBLE
                    binding.fullscreenLayout.visibility = View.GONE
                    // Emptying the container lets the next fullscreen entry add its view again.
                    binding.fullscreenLayout.removeAllViews()
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }

            })

            // Shows the player controls and its fullscreen button, which triggers the listener
            // above.
            val options: IFramePlayerOptions = IFramePlayerOptions.Builder().controls(1).fullscreen(1).build()

            binding.videoFrameLayout.initialize(object : AbstractYouTubePlayerListener() {
                override fun onReady(youTubePlayer: YouTubePlayer) {
                    super.onReady(youTubePlayer)
                    this@DetailVideoActivity.youTubePlayer = youTubePlayer
                    // Cues the video at 0 seconds, loading it without starting playback.
                    youTubePlayer.cueVideo(videoId!!, 0f)
                }
            }, options)

            // Registers the player view as an observer so it follows this activity's lifecycle
            // events.
            lifecycle.addObserver(binding.videoFrameLayout)
        } else {
            loadVideoNotAvailable()
        }
    }

    private fun loadVideoNotAvailable() {
        binding.headerCardView.visibility = View.GONE
        binding.shareFloating.visibility = View.GONE

        // The snackbar stays until dismissed. Its action opens the YouTube app's store page
        // through a market URI, and on a device with nothing to handle that URI it only logs the
        // exception.
        Snackbar.make(binding.parentLayout, R.string.detail_video_error, Snackbar.LENGTH_INDEFINITE)
            .setDuration(Snackbar.LENGTH_INDEFINITE)
            .setAction(R.string.detail_video_error_action) {
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.youtube")))
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
            }
            .setActionTextColor(resources.getColor(R.color.loading_error_action))
            .show()
    }

    private fun isVideoAvailable(): Boolean {
        return intent.hasExtra(DorleRelKeys.EXTRA_VIDEO_ID) && intent.hasExtra(DorleRelKeys.EXTRA_VIDEO_TITLE)
    }
}

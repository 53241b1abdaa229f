/*
 * Shows one web page in a WebView, taking its URL from the EXTRA_WEB_URL extra, and makes the back
 * button walk the page history before closing the screen.
 */
package com.dorlerel.learncrochet.views.activities.web

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.dorlerel.learncrochet.R
import com.dorlerel.learncrochet.application.DorleRelKeys
import com.dorlerel.learncrochet.databinding.WebActivityBinding

class LocalWebActivity : AppCompatActivity() {

    private var _binding: WebActivityBinding? = null
    private val binding: WebActivityBinding
        get() = checkNotNull(_binding)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = WebActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val stringExtra = intent.getStringExtra(DorleRelKeys.EXTRA_WEB_URL)
        // A missing or empty EXTRA_WEB_URL falls back to the privacy policy page.
        val url = if (stringExtra.isNullOrEmpty()) {
            getString(R.string.privacy_policy_site)
        } else {
            stringExtra
        }

        // The client and settings below are applied right after loading starts; a plain
        // WebViewClient keeps link clicks inside this view instead of handing them to another app,
        // and JavaScript and DOM storage are turned on for the pages shown.
        binding.localWebView.loadUrl(url)
        binding.localWebView.webViewClient = WebViewClient()
        binding.localWebView.settings.javaScriptEnabled = true
        binding.localWebView.settings.domStorageEnabled = true
        binding.localWebView.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
        binding.localWebView.setBackgroundColor(Color.WHITE)
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    /**
     * Back steps through pages visited in the view; only when no history is left does the screen
     * close.
     */
    override fun onBackPressed() {
        if (binding.localWebView.canGoBack()) {
            binding.localWebView.goBack()
        } else {
            finish()
        }
    }
}

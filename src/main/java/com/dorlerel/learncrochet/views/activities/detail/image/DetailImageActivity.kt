/*
 * Shows one image's detail screen from Intent extras: an optional title, a thumbnail that Glide
 * loads from the thumbnail extra, and an optional description. onCreate inflates the view binding,
 * then sets up the toolbar and fills the views. The binding is cleared in onDestroy.
 */
package com.dorlerel.learncrochet.views.activities.detail.image

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.dorlerel.learncrochet.application.DorleRelApplication
import com.dorlerel.learncrochet.application.DorleRelKeys
import com.dorlerel.learncrochet.databinding.DetailImageActivityBinding

class DetailImageActivity : AppCompatActivity() {

    private var _binding: DetailImageActivityBinding? = null
    /**
     * Throws if it is read before onCreate inflates it or after onDestroy clears it.
     */
    private val binding get() = _binding!!

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        _binding = DetailImageActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        DorleRelApplication.lifecycleListener.attachActivity(this)

        loadHeader()
        loadImage()
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    /**
     * Every item is reported as handled, but only the toolbar's up arrow, which arrives as
     * android.R.id.home, finishes the screen.
     */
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
            // The title goes into titleTextView instead of the toolbar.
            actionBar.setDisplayShowTitleEnabled(false)
            actionBar.setDisplayShowHomeEnabled(true)
            actionBar.setDisplayHomeAsUpEnabled(true)
        }
    }

    private fun loadImage() {
        if (intent.hasExtra(DorleRelKeys.EXTRA_IMAGE_TITLE)) {
            binding.titleTextView.text = intent.getStringExtra(DorleRelKeys.EXTRA_IMAGE_TITLE)
        }
        if (intent.hasExtra(DorleRelKeys.EXTRA_IMAGE_THUMBNAIL)) {
            Glide.with(this).load(intent.getStringExtra(DorleRelKeys.EXTRA_IMAGE_THUMBNAIL)).into(binding.thumbnailImageView)
        }
        if (intent.hasExtra(DorleRelKeys.EXTRA_IMAGE_DESCRIPTION)) {
            val description = intent.getStringExtra(DorleRelKeys.EXTRA_IMAGE_DESCRIPTION)
            // A null or empty description keeps the layout's default text.
            if (!description.isNullOrEmpty()) {
                binding.descriptionTextView.text = description
            }
        }

    }
}

/*
 * Shows a mixed list of video, image and header rows in a RecyclerView. getItemViewType maps each
 * item's ListItemType to a view type code, and onCreateViewHolder turns that code into a matching
 * holder. onBindViewHolder then casts the item to the type that holder expects. Video and image
 * rows load their thumbnails with Glide and report taps to the ItemClickListener; header rows only
 * show text.
 */
package com.dorlerel.learncrochet.views.activities.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dorlerel.learncrochet.databinding.ListHeaderItemBinding
import com.dorlerel.learncrochet.databinding.ListImageItemBinding
import com.dorlerel.learncrochet.databinding.ListVideoItemBinding
import com.dorlerel.learncrochet.server.data.model.items.HeaderItem
import com.dorlerel.learncrochet.server.data.model.items.ImageItem
import com.dorlerel.learncrochet.server.data.model.items.ListItem
import com.dorlerel.learncrochet.server.data.model.items.ListItemType
import com.dorlerel.learncrochet.server.data.model.items.VideoItem
import com.dorlerel.learncrochet.utils.setSafeClickListener

class ItemListAdapter(private val context: Context, val callback: ItemClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each assignment redraws the whole list with notifyDataSetChanged, with no per-item change
     * tracking.
     */
    var itemList: List<ListItem> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * viewType comes from getItemViewType below. Any code other than the three constants throws
     * AssertionError.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIDEO_ITEM -> VideoViewHolder(
                ListVideoItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
            IMAGE_ITEM -> ImageViewHolder(
                ListImageItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
            HEADER_ITEM -> HeaderViewHolder(
                ListHeaderItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
            else -> throw AssertionError()
        }
    }

    override fun getItemCount(): Int = itemList.size

    /**
     * These casts hold because the holder class was chosen from the same item's type in
     * getItemViewType. Any holder not matched here is left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is VideoViewHolder -> holder.bindView(itemList[position] as VideoItem)
            is ImageViewHolder -> holder.bindView(itemList[position] as ImageItem)
            is HeaderViewHolder -> holder.bindView(itemList[position] as HeaderItem)
        }
    }

    inner class VideoViewHolder(binding: ListVideoItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        private val videoLayout: View = binding.root
        private val titleText: TextView = binding.titleTextView
        private val thumbnailImage: ImageView = binding.thumbnailImageView

        fun bindView(videoItem: VideoItem) {
            titleText.text = videoItem.videoTitle
            // Glide loads into the holder's ImageView; on rebinding, the new load targets the same
            // view.
            Glide.with(context).load(videoItem.getThumbnailUrl()).into(thumbnailImage)
            // The listener is set again on every bind so it captures the item now shown. Holders
            // are recycled across positions, so a listener from an earlier bind would report the
            // wrong item.
            videoLayout.setSafeClickListener { callback.onVideoClick(videoItem) }
        }
    }

    inner class ImageViewHolder(binding: ListImageItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        private val imageLayout: View = binding.root
        private val titleText: TextView = binding.titleTextView
        private val thumbnailImage: ImageView = binding.thumbnailImageView

        fun bindView(imageItem: ImageItem) {
            titleText.text = imageItem.title
            Glide.with(context).load(imageItem.thumbnail).into(thumbnailImage)
            imageLayout.setSafeClickListener { callback.onImageClick(imageItem) }
        }
    }

    inner class HeaderViewHolder(binding: ListHeaderItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Header rows get no click listener, so they never reach the callback.
         */
        private val headerText: TextView = binding.headerTextView

        fun bindView(headerItem: HeaderItem) {
            headerText.text = headerItem.content
        }
    }

    /**
     * Any ListItemType other than the three handled falls back to the base value.
     * onCreateViewHolder does not accept that value and throws.
     */
    override fun getItemViewType(position: Int): Int {
        return when (itemList[position].getItemType()) {
            ListItemType.VIDEO_ITEM -> VIDEO_ITEM
            ListItemType.IMAGE_ITEM -> IMAGE_ITEM
            ListItemType.HEADER_ITEM -> HEADER_ITEM
            else -> super.getItemViewType(position)
        }
    }

    companion object {
        /**
         * The values only need to be distinct from one another, since they are compared solely
         * within this adapter.
         */
        const val VIDEO_ITEM = 100
        const val IMAGE_ITEM = 101
        const val HEADER_ITEM = 102
    }

    /**
     * HomeFragment obtains this from its host activity. Headers have no callback because they are
     * not clickable.
     */
    interface ItemClickListener {
        fun onVideoClick(item: VideoItem)
        fun onImageClick(item: ImageItem)
    }
}

/*
 * A list entry for a video id and title; it reports VIDEO_ITEM and returns itself.
 */
package com.dorlerel.learncrochet.server.data.model.items

/**
 * @property id The id of the YouTube video
 */
data class VideoItem(
    val id: String,
    val videoTitle: String
) : ListItem {
    override fun getItemType(): ListItemType {
        return ListItemType.VIDEO_ITEM
    }

    override fun getItem(): VideoItem {
        return this
    }

    /**
     * Builds the link from id alone, so id abc ends in /vi/abc/0.jpg.
     */
    fun getThumbnailUrl(): String {
        return "https://i.ytimg.com/vi/${id}/0.jpg";
    }
}

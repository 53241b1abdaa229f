/*
 * A list entry carrying four strings; it reports IMAGE_ITEM, and getItem returns itself typed as
 * ImageItem.
 */
package com.dorlerel.learncrochet.server.data.model.items

data class ImageItem(
    val image: String,
    val thumbnail: String,
    val title: String,
    val description: String
) : ListItem {
    override fun getItemType(): ListItemType {
        return ListItemType.IMAGE_ITEM
    }

    override fun getItem(): ImageItem {
        return this
    }


}

/*
 * A list entry holding only text; it reports HEADER_ITEM and getItem returns itself.
 */
package com.dorlerel.learncrochet.server.data.model.items

data class HeaderItem(
    val content: String
) : ListItem {
    override fun getItemType(): ListItemType {
        return ListItemType.HEADER_ITEM
    }

    override fun getItem(): HeaderItem {
        return this
    }
}

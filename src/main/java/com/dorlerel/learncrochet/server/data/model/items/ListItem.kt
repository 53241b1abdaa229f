package com.dorlerel.learncrochet.server.data.model.items

/**
 * A list item that is cast to its implementation
 * according to its item type
 */
interface ListItem {
    /**
     * Each implementation returns a fixed constant naming its concrete class, which callers use to
     * cast.
     */
    fun getItemType(): ListItemType

    fun getItem(): ListItem
}

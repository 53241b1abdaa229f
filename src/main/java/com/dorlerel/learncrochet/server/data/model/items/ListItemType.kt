/*
 * Names the three ListItem kinds; each shown implementation returns exactly one of them.
 */
package com.dorlerel.learncrochet.server.data.model.items

enum class ListItemType {
    HEADER_ITEM, VIDEO_ITEM, IMAGE_ITEM
}

/*
 * Groups the app record with video items and alternative image items as one configuration payload.
 */
package com.dorlerel.learncrochet.server.data.model

import com.dorlerel.learncrochet.server.data.model.app.App
import com.dorlerel.learncrochet.server.data.model.items.ImageItem
import com.dorlerel.learncrochet.server.data.model.items.VideoItem
import java.util.ArrayList

data class AutoConfigurationData(
	val app: App,
	val items: ArrayList<VideoItem>,
	val alternativeItems: ArrayList<ImageItem>
)

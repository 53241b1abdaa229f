/*
 * Wraps AutoConfigurationData with a status flag and an error message.
 */
package com.dorlerel.learncrochet.server.data.model

data class AutoConfigurationResponse(
	val status: Boolean,
	val error: String,
	val data: AutoConfigurationData
)

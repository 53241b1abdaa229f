/*
 * Receives one auto-configuration request's outcome: a parsed response, or a bare error.
 */
package com.dorlerel.learncrochet.server.remote

import com.dorlerel.learncrochet.server.data.model.AutoConfigurationResponse

interface AutoConfigurationResult {
    fun onSuccess(autoConfiguration: AutoConfigurationResponse)
    fun onError()
}

/*
 * Declares the configuration GET; for params "a.b" the path becomes /v1/config/a.b?orderby=default
 * under the endpoint.
 */
package com.dorlerel.learncrochet.server.remote

import com.dorlerel.learncrochet.server.data.model.AutoConfigurationResponse
import retrofit.Callback
import retrofit.http.GET
import retrofit.http.Path

interface RemoteDataInterface {
    @GET("/v1/config/{params}?orderby=default")
    fun getAutoConfiguration(@Path("params") params: String, callback: Callback<AutoConfigurationResponse>)
}

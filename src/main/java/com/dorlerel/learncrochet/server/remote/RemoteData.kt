/*
 * Fetches the auto-configuration over HTTP with Retrofit's callback style and reports it through
 * AutoConfigurationResult. Each call builds a fresh REST adapter from the current endpoint and
 * issues the GET declared by RemoteDataInterface. Retrofit's success and failure callbacks are
 * then turned into exactly one onSuccess or onError call.
 */
package com.dorlerel.learncrochet.server.remote

import com.dorlerel.learncrochet.server.data.model.AutoConfigurationResponse
import retrofit.Callback
import retrofit.RestAdapter
import retrofit.RetrofitError
import retrofit.client.Response

class RemoteData {

    companion object {
        /**
         * The configuration server; a start or a test may point it at another one.
         */
        var endpoint = "https://api.videolibrary.example/"

        fun getAutoConfiguration(autoConfigurationParams: String, callback: AutoConfigurationResult) {
            getRetrofit().getAutoConfiguration(autoConfigurationParams, object : Callback<AutoConfigurationResponse> {
                override fun success(autoConfiguration: AutoConfigurationResponse?, response: Response?) {
                    // A successful call with no parsed body counts as an error, so onSuccess never
                    // receives null.
                    if (autoConfiguration != null) {
                        callback.onSuccess(autoConfiguration)
                    } else {
                        callback.onError()
                    }
                }

                override fun failure(error: RetrofitError?) {
                    callback.onError()
                }

            })
        }

        /**
         * Rebuilt on every call, so a changed endpoint applies from the next request onward.
         */
        private fun getRetrofit(): RemoteDataInterface {
            return RestAdapter.Builder()
                .setEndpoint(endpoint)
                .build()
                .create(RemoteDataInterface::class.java)
        }

    }
}

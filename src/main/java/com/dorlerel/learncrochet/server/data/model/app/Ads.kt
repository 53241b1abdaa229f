/*
 * Holds five on/off ad switches plus an optional integer provider.
 */
package com.dorlerel.learncrochet.server.data.model.app

data class Ads(
   val banner: Boolean,
   val loading: Boolean,
   val home: Boolean,
   val native: Boolean,
   val background: Boolean,
   val provider: Int?
)

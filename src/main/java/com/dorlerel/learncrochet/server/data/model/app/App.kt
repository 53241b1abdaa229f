/*
 * Bundles one Rater and one Ads value into a single immutable record.
 */
package com.dorlerel.learncrochet.server.data.model.app

data class App(
   val rater: Rater,
   val ads: Ads
)

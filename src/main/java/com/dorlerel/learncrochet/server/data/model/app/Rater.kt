/*
 * Pairs an integer count with a boolean status flag in one record.
 */
package com.dorlerel.learncrochet.server.data.model.app

data class Rater(
   val count: Int,
   val status: Boolean
)

/*
 * Serializable contract for a rated content item: creator, title, star average, rating tags and
 * rating count.
 */
package com.quavivik.hsrating.model

import java.io.Serializable

interface IRatingContent : Serializable {
    val creatorID: String
    val businessType: Int
    val contentID: String
    val contentTitle: String
    var star: Float
    var ratingTags: RatingAllTags
    var ratingTimes: Long
}

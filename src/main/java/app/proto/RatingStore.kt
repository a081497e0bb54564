/*
 * Declares the contract for scoring, submitting and clearing a possibly null Rating stored under a
 * string key.
 */
package app.proto

import com.quavivik.hsrating.model.Rating

interface RatingStore {
    fun setRatingScore(key: String, score: Float, flag: Boolean)

    fun submitRating(key: String, rating: Rating?)

    fun clearRating(key: String)
}

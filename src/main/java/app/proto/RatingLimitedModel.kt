/*
 * Data bundle of ratings, the rated content and the header data, plus whether rating is allowed
 * and a score that defaults to zero.
 */
package app.proto

import com.quavivik.hsrating.model.IRatingContent
import com.quavivik.hsrating.model.Rating
import com.quavivik.hsrating.view.RatingHeaderView

data class RatingLimitedModel(
        val ratings: List<Rating>,
        val ratingContent: IRatingContent,
        var ratingHeaderData: RatingHeaderView.RatingHeaderData,
        var isCanRating: Boolean,
        var score: Int = 0
)

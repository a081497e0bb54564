/*
 * Mutable page state for ratings: optional content, a growable rating list, header data and
 * whether rating is allowed.
 */
package app.proto

import com.quavivik.hsrating.model.IRatingContent
import com.quavivik.hsrating.model.Rating
import com.quavivik.hsrating.view.RatingHeaderView

data class RatingPageModel(
        var ratingContent: IRatingContent?,
        val ratings: MutableList<Rating>,
        var ratingHeaderData: RatingHeaderView.RatingHeaderData,
        var isCanRating: Boolean
)

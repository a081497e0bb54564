/*
 * Holds a RatingVo together with the RatingLimitedModel built for its list.
 */
package app.proto

import com.quavivik.ralnotor.model.business.RatingVo

data class EvaluateData(val ratingVo: RatingVo, val ratingListVo: RatingLimitedModel)

/*
 * Callback contract through which rating list items report reply, stick and complaint clicks,
 * request avatar loading into an ImageView, and ask for a retry.
 */
package app.proto

import android.widget.ImageView
import com.quavivik.hsrating.model.Rating

interface RatingItemListener {
    /**
     * The rating arguments default to null, so callers may pass only the id.
     */
    fun onReplyItemClick(ratingId: Int, rating: Rating.RatingReply? = null)
    fun onStickItemClick(ratingId: Int, rating: Rating? = null)
    fun onComplainItemClick(type: String, ratingId: Int, rating: Rating? = null)
    fun displayCreatorAvatar(avatar: ImageView, imgUrl: String? = null)
    fun onRetry()
}

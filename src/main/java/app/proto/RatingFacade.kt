/*
 * A process-wide RatingApi2 that forwards each interface call unchanged to a delegate installed
 * with setDelegate, passing callbacks straight through. Results therefore arrive however the
 * delegate invokes them. A later setDelegate replaces the delegate for all following calls. Only
 * hasDelegate and getSupportNestScrollEnable answer without the delegate, and the latter always
 * returns true.
 */
package app.proto

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.quavivik.hsrating.create.RatingViewDialog
import com.quavivik.hsrating.model.IRatingContent
import com.quavivik.hsrating.model.RatingAbilityResult
import com.quavivik.hsrating.model.RatingContentResult
import com.quavivik.hsrating.model.RatingTag
import com.quavivik.hsrating.model.RatingUpdateResult
import com.quavivik.hsrating.model.RatingsResult

object RatingFacade : RatingApi2 {

    /**
     * Written only by setDelegate; every forwarding method reads it, so any such call before
     * setDelegate throws UninitializedPropertyAccessException.
     */
    private lateinit var _rating: RatingApi2

    fun setDelegate(rating: RatingApi2) {
        _rating = rating
    }

    /** Whether setDelegate has run. */
    fun hasDelegate(): Boolean = ::_rating.isInitialized

    /** Whether the rating page's list takes part in nested scrolling, as a RecyclerView does by default. */
    fun getSupportNestScrollEnable(): Boolean = true

    /**
     * page, pageSize and sortType fill the interface's start, limit and flag by position; no
     * conversion, such as a page number to an offset, happens here.
     */
    override fun getRatings(type: Int, contentID: String, page: Int, pageSize: Int, sortType: Int, callback: ApiCallback2<RatingsResult>) {
        _rating.getRatings(type, contentID, page, pageSize, sortType, callback)
    }

    /**
     * creator is passed in the interface's verb slot.
     */
    override fun updateRating(type: Int, contentID: String, creator: String, callback: ApiCallback2<RatingUpdateResult>) {
        _rating.updateRating(type, contentID, creator, callback)
    }

    override fun deleteRating(type: Int, contentID: String, callback: ApiCallback2<RatingUpdateResult>) {
        _rating.deleteRating(type, contentID, callback)
    }

    override fun submitReview(context: Context, type: Int, contentID: String, comment: String, score: Float, tags: List<RatingTag>, callback: ApiCallback2<RatingUpdateResult>) {
        _rating.submitReview(context, type, contentID, comment, score, tags, callback)
    }

    /**
     * contentID here fills the interface's cid slot.
     */
    override fun replyToComment(context: Context, type: Int, contentID: String, reply: String, to: String, callback: ApiCallback2<RatingUpdateResult>) {
        _rating.replyToComment(context, type, contentID, reply, to, callback)
    }

    override fun loadContent(type: Int, contentMode: Long?, contentID: String, verb: String?, callback: ApiCallback2<RatingContentResult<out IRatingContent>>) {
        _rating.loadContent(type, contentMode, contentID, verb, callback)
    }

    override fun init(context: Context) {
        _rating.init(context)
    }

    override fun submitScore(context: Context, type: Int, score: Float, contentID: String) {
        _rating.submitScore(context, type, score, contentID)
    }

    /**
     * Arguments travel by position: signInRequired lands in the interface's verifyNetwork slot and
     * networkRequired in verifyLogin.
     */
    override fun canShowRating(context: Context, signInRequired: Boolean, networkRequired: Boolean): Boolean {
        return _rating.canShowRating(context, signInRequired, networkRequired)
    }

    override fun hasRated(context: Context, type: Int, contentID: String?): Boolean {
        return _rating.hasRated(context, type, contentID)
    }

    override fun shareRating(context: Context, type: Int, contentID: String) {
        _rating.shareRating(context, type, contentID)
    }

    override fun getCurrentUserId(): String {
        return _rating.getCurrentUserId()
    }

    override fun tryShowDialog(type: Int, dialog: RatingViewDialog): Boolean {
        return _rating.tryShowDialog(type, dialog)
    }

    override fun attachDialog(dialog: RatingViewDialog) {
        _rating.attachDialog(dialog)
    }

    override fun showUserCard(view: View, userName: String, userID: String) {
        _rating.showUserCard(view, userName, userID)
    }

    override fun isSignedIn(): Boolean {
        return _rating.isSignedIn()
    }

    /**
     * contentID fills the interface's cid slot, and the same mapping holds for downvoteReview
     * below.
     */
    override fun upvoteReview(type: Int, ratingUserId: String, contentID: String, callback: ApiCallback2<RatingUpdateResult>) {
        _rating.upvoteReview(type, ratingUserId, contentID, callback)
    }

    override fun downvoteReview(type: Int, ratingUserId: String, contentID: String, callback: ApiCallback2<RatingUpdateResult>) {
        _rating.downvoteReview(type, ratingUserId, contentID, callback)
    }

    /**
     * complainContent is passed in the interface's module slot.
     */
    override fun complainReview(type: Int, complainContent: String, reason: Int, ratingUserId: String, contentID: String, callback: ApiCallback2<RatingUpdateResult>) {
        _rating.complainReview(type, complainContent, reason, ratingUserId, contentID, callback)
    }

    /**
     * avatarUrl keeps the interface's null default, so callers may leave it out.
     */
    override fun displayCreatorAvatar(headerView: ImageView, avatarUrl: String?) {
        _rating.displayCreatorAvatar(headerView, avatarUrl)
    }

    override fun unlikeContent(type: Int, contentID: String) {
        _rating.unlikeContent(type, contentID)
    }

    override fun likeContent(type: Int, contentID: String) {
        _rating.likeContent(type, contentID)
    }

    override fun queryAbility(type: Int, contentID: String, callback: ApiCallback2<RatingAbilityResult>) {
        _rating.queryAbility(type, contentID, callback)
    }
}

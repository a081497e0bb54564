/*
 * Routes each rating call to one of two implementations by content type. Type 0 always goes to the
 * primary delegate. Type 101 goes to the primary for votes, reviews, replies, complaints and
 * hasRated, but to the secondary for getRatings, loadContent, deleteRating and the calls that only
 * test for 0. Every other type goes to the secondary. Calls without a type use the secondary,
 * except queryAbility, which always uses the primary.
 */
package com.quavivik.ralnotor.evaluate.impl

import android.app.Application
import android.content.Context
import android.view.View
import android.widget.ImageView
import app.proto.ApiCallback2
import app.proto.EvaluateRatingImpl
import app.proto.EvaluateRatingImpl2
import app.proto.RatingApi2
import com.quavivik.hsrating.create.RatingViewDialog
import com.quavivik.hsrating.model.IRatingContent
import com.quavivik.hsrating.model.RatingAbilityResult
import com.quavivik.hsrating.model.RatingContentResult
import com.quavivik.hsrating.model.RatingTag
import com.quavivik.hsrating.model.RatingUpdateResult
import com.quavivik.hsrating.model.RatingsResult

/**
 * 针对不同的 内容启用不同的评价甲乙
 * (type 0 and, for some calls, type 101 go to the primary delegate)
 */
class RatingImplWrapper(context: Context) : RatingApi2 {

    /**
     * Both delegates are built from the application context, so context.applicationContext must be
     * an Application or the cast throws.
     */
    private var primaryDelegate: EvaluateRatingImpl = EvaluateRatingImpl(context.applicationContext as Application)
    private var secondaryDelegate: EvaluateRatingImpl2 = EvaluateRatingImpl2(context.applicationContext as Application)

    /**
     * Only the secondary delegate is initialised here; the primary is never passed init.
     */
    override fun init(context: Context) {
        //初始化
        secondaryDelegate.init(context)
    }

    /**
     * Runs after the property initialisers above, so each field ends up holding the second
     * instance created here.
     */
    init {
        primaryDelegate = EvaluateRatingImpl(context.applicationContext as Application)
        secondaryDelegate = EvaluateRatingImpl2(context.applicationContext as Application)
    }

    /**
     * Only type 0 is special-cased, so type 101 scores go to the secondary, unlike type 101
     * reviews.
     */
    override fun submitScore(context: Context, type: Int, score: Float, contentID: String) {
        if (type == 0) {
            primaryDelegate.submitScore(context, type, score, contentID)
        } else {
            secondaryDelegate.submitScore(context, type, score, contentID)
        }
    }

    /**
     * Example: type 101 goes to the primary, type 5 to the secondary. The type is forwarded
     * unchanged, so the delegate can tell the cases apart.
     */
    override fun upvoteReview(type: Int, ratingUserId: String, contentID: String, callback: ApiCallback2<RatingUpdateResult>) {
        if (type == 0) {
            primaryDelegate.upvoteReview(type, ratingUserId, contentID, callback)
        } else if (type == 101) {
            primaryDelegate.upvoteReview(type, ratingUserId, contentID, callback)
        } else {
            secondaryDelegate.upvoteReview(type, ratingUserId, contentID, callback)
        }
    }

    /**
     * Uses the same 0 and 101 split as upvoteReview; a null contentID is forwarded as is.
     */
    override fun hasRated(context: Context, type: Int, contentID: String?): Boolean {
        return if (type == 0) {
            primaryDelegate.hasRated(context, type, contentID)
        } else if (type == 101) {
            primaryDelegate.hasRated(context, type, contentID)
        } else {
            secondaryDelegate.hasRated(context, type, contentID)
        }
    }

    /**
     * Not tied to a type; always answered by the secondary delegate.
     */
    override fun canShowRating(context: Context, officalOnly: Boolean, isLive: Boolean): Boolean {
        return secondaryDelegate.canShowRating(context, officalOnly, isLive)
    }

    /**
     * Type 101 ratings are read from the secondary even though 101 reviews are submitted through
     * the primary. Both non-zero branches are identical.
     */
    override fun getRatings(type: Int, contentID: String, page: Int, pageSize: Int, sortBy: Int, callback: ApiCallback2<RatingsResult>) {
        if (type == 0) {
            primaryDelegate.getRatings(type, contentID, page, pageSize, sortBy, callback)
        } else if (type == 101) {
            secondaryDelegate.getRatings(type, contentID, page, pageSize, sortBy, callback)
        } else {
            secondaryDelegate.getRatings(type, contentID, page, pageSize, sortBy, callback)
        }
    }

    /**
     * Sign-in state comes from the secondary delegate for every content type.
     */
    override fun isSignedIn(): Boolean {
        return secondaryDelegate.isSignedIn()
    }

    /**
     * No type branching: every type, including non-zero ones, is asked of the primary delegate.
     */
    override fun queryAbility(type: Int, contentID: String, callback: ApiCallback2<RatingAbilityResult>) {
        primaryDelegate.queryAbility(type, contentID, callback)
    }

    /**
     * Only type 0 reaches the primary; 101 and all others go to the secondary. unlikeContent below
     * routes the same way.
     */
    override fun likeContent(type: Int, contentID: String) {
        if (type == 0) {
            primaryDelegate.likeContent(type, contentID)
        } else {
            secondaryDelegate.likeContent(type, contentID)
        }
    }

    override fun unlikeContent(type: Int, contentID: String) {
        if (type == 0) {
            primaryDelegate.unlikeContent(type, contentID)
        } else {
            secondaryDelegate.unlikeContent(type, contentID)
        }
    }

    /**
     * Same routing as upvoteReview: 0 and 101 go to the primary, anything else to the secondary.
     */
    override fun downvoteReview(type: Int, ratingUserId: String, contentID: String, callback: ApiCallback2<RatingUpdateResult>) {
        if (type == 0) {
            primaryDelegate.downvoteReview(type, ratingUserId, contentID, callback)
        } else if (type == 101) {
            primaryDelegate.downvoteReview(type, ratingUserId, contentID, callback)
        } else {
            secondaryDelegate.downvoteReview(type, ratingUserId, contentID, callback)
        }
    }

    /**
     * User cards, dialog attachment and avatars are not tied to a type and are handled by the
     * secondary delegate.
     */
    override fun showUserCard(view: View, userName: String, userID: String) {
        secondaryDelegate.showUserCard(view, userName, userID)
    }

    override fun attachDialog(dialog: RatingViewDialog) {
        secondaryDelegate.attachDialog(dialog)
    }

    /**
     * Returns the chosen delegate's answer; type 101 falls through to the secondary.
     */
    override fun tryShowDialog(type: Int, dialog: RatingViewDialog): Boolean {
        return if (type == 0) {
            primaryDelegate.tryShowDialog(type, dialog)
        } else {
            secondaryDelegate.tryShowDialog(type, dialog)
        }
    }

    /**
     * The callback is handed straight through, so the result comes from whichever delegate the
     * type selected.
     */
    override fun replyToComment(context: Context, type: Int, contentID: String, reply: String, to: String, callback: ApiCallback2<RatingUpdateResult>) {
        if (type == 0) {
            primaryDelegate.replyToComment(context, type, contentID, reply, to, callback)
        } else if (type == 101) {
            primaryDelegate.replyToComment(context, type, contentID, reply, to, callback)
        } else {
            secondaryDelegate.replyToComment(context, type, contentID, reply, to, callback)
        }
    }

    override fun displayCreatorAvatar(headerView: ImageView, avatarUrl: String?) {
        secondaryDelegate.displayCreatorAvatar(headerView, avatarUrl)
    }

    /**
     * The user id comes from the secondary delegate, whichever delegate handles a given type.
     */
    override fun getCurrentUserId(): String {
        return secondaryDelegate.getCurrentUserId()
    }

    override fun shareRating(context: Context, type: Int, contentID: String) {
        if (type == 0) {
            primaryDelegate.shareRating(context, type, contentID)
        } else {
            secondaryDelegate.shareRating(context, type, contentID)
        }
    }

    /**
     * Type 101 reviews go to the primary while submitScore sends 101 to the secondary, so the two
     * write paths use different delegates for that type.
     */
    override fun submitReview(context: Context, type: Int, contentID: String, comment: String, score: Float, tags: List<RatingTag>, callback: ApiCallback2<RatingUpdateResult>) {
        if (type == 0) {
            primaryDelegate.submitReview(context, type, contentID, comment, score, tags, callback)
        } else if (type == 101) {
            primaryDelegate.submitReview(context, type, contentID, comment, score, tags, callback)
        } else {
            secondaryDelegate.submitReview(context, type, contentID, comment, score, tags, callback)
        }
    }

    /**
     * Like getRatings, only type 0 loads from the primary; longId and extra may be null and pass
     * through untouched.
     */
    override fun loadContent(type: Int, longId: Long?, contentID: String, extra: String?, callback: ApiCallback2<RatingContentResult<out IRatingContent?>>) {
        if (type == 0) {
            primaryDelegate.loadContent(type, longId, contentID, extra, callback)
        } else if (type == 101) {
            secondaryDelegate.loadContent(type, longId, contentID, extra, callback)
        } else {
            secondaryDelegate.loadContent(type, longId, contentID, extra, callback)
        }
    }

    override fun complainReview(
        type: Int,
        complainContent: String,
        reason: Int,
        ratingUserId: String,
        contentID: String,
        callback: ApiCallback2<RatingUpdateResult>
    ) {
        // Follows the vote routing: 0 and 101 go to the primary.
        if (type == 0) {
            primaryDelegate.complainReview(type, complainContent, reason, ratingUserId, contentID, callback)
        } else if (type == 101) {
            primaryDelegate.complainReview(type, complainContent, reason, ratingUserId, contentID, callback)
        } else {
            secondaryDelegate.complainReview(type, complainContent, reason, ratingUserId, contentID, callback)
        }
    }

    /**
     * Deletion for type 101 goes to the secondary, unlike submitReview for the same type.
     */
    override fun deleteRating(type: Int, contentID: String, callback: ApiCallback2<RatingUpdateResult>) {
        if (type == 0) {
            primaryDelegate.deleteRating(type, contentID, callback)
        } else if (type == 101) {
            secondaryDelegate.deleteRating(type, contentID, callback)
        } else {
            secondaryDelegate.deleteRating(type, contentID, callback)
        }
    }

    /**
     * Only type 0 reaches the primary delegate.
     */
    override fun updateRating(type: Int, contentID: String, creator: String, callback: ApiCallback2<RatingUpdateResult>) {
        if (type == 0) {
            primaryDelegate.updateRating(type, contentID, creator, callback)
        } else {
            secondaryDelegate.updateRating(type, contentID, creator, callback)
        }
    }
}

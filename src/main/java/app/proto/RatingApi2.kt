/*
 * Declares the rating operations the app relies on: the signed-in user, querying ability, paging
 * and loading ratings, submitting, replying, voting, complaining, liking, sharing and showing
 * rating dialogs. Methods that produce a model result hand it to an ApiCallback2 typed to that
 * model rather than returning it. Quick checks such as isSignedIn, canShowRating and hasRated
 * return directly. RatingFacade implements this by forwarding to another implementation.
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

interface RatingApi2 {

    fun init(context: Context)

    fun getCurrentUserId(): String

    fun isSignedIn(): Boolean

    fun showUserCard(view: View, userName: String, userID: String)

    fun queryAbility(type: Int, contentId: String, callback: ApiCallback2<RatingAbilityResult>)

    /**
     * start and limit page the list; the page arrives only through the callback.
     */
    fun getRatings(type: Int, contentId: String, start: Int, limit: Int, flag: Int, callback: ApiCallback2<RatingsResult>)

    fun deleteRating(type: Int, contentId: String, callback: ApiCallback2<RatingUpdateResult>)

    fun submitReview(context: Context, type: Int, contentId: String, comment: String, score: Float, tags: List<RatingTag>, callback: ApiCallback2<RatingUpdateResult>)

    fun updateRating(type: Int, contentId: String, verb: String, callback: ApiCallback2<RatingUpdateResult>)

    /**
     * submitScore, likeContent and unlikeContent take no callback, so callers learn nothing of
     * their outcome.
     */
    fun submitScore(context: Context, type: Int, score: Float, contentId: String)

    fun likeContent(type: Int, contentId: String)

    fun unlikeContent(type: Int, contentId: String)

    /**
     * The network check comes before the login check, and implementations receive them by
     * position.
     */
    fun canShowRating(context: Context, verifyNetwork: Boolean, verifyLogin: Boolean): Boolean

    /**
     * 尝试显示评分提示窗口
     */
    fun tryShowDialog(type: Int, dialog: RatingViewDialog): Boolean

    /**
     * 获取用户是否已经评论过
     */
    fun hasRated(context: Context, type: Int, contentId: String?): Boolean

    /**
     * 获取评分信息
     */
    fun loadContent(type: Int, contentMode: Long?, contentId: String, verb: String?, callback: ApiCallback2<RatingContentResult<out IRatingContent>>)

    /**
     * 回复评论
     */
    fun replyToComment(context: Context, type: Int, cid: String, reply: String, to: String, callback: ApiCallback2<RatingUpdateResult>)

    fun downvoteReview(type: Int, ratingUserId: String, cid: String, callback: ApiCallback2<RatingUpdateResult>)

    fun upvoteReview(type: Int, ratingUserId: String, cid: String, callback: ApiCallback2<RatingUpdateResult>)

    fun complainReview(type: Int, module: String, reason: Int, ratingUserId: String, contentId: String, callback: ApiCallback2<RatingUpdateResult>)

    /**
     * The null default is declared here; overrides cannot restate it but inherit it, so callers
     * through either type may omit avatarUrl.
     */
    fun displayCreatorAvatar(headerView: ImageView, avatarUrl: String? = null)

    fun shareRating(context: Context, type: Int, contentId: String)

    fun attachDialog(dialog: RatingViewDialog)

}

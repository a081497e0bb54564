package com.quavivik.hsrating.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import app.proto.ActionSheet
import app.proto.ApiCallback2
import app.proto.BiTracker2
import app.proto.ConditionUtils
import app.proto.DateUtils3
import app.proto.DateUtils4
import app.proto.EvaluationKeys
import app.proto.LoadingDialog2
import app.proto.LoadingStatusListener
import app.proto.RatingFacade
import app.proto.RatingKeys
import com.quavivik.hsrating.R
import com.quavivik.hsrating.legacy.view.loading.LoadingStatus
import com.quavivik.hsrating.legacy.view.loading.LoadingView
import com.quavivik.hsrating.model.IRatingContent
import com.quavivik.hsrating.model.Rating
import com.quavivik.hsrating.model.RatingContentResult
import com.quavivik.hsrating.model.RatingUpdateResult
import com.quavivik.hsrating.view.RatingSingleDialog
import com.quavivik.hsrating.view.UserNameView
import com.rengwuxian.materialedittext.MaterialEditText

class RatingItemDetailActivity : FragmentActivity() {

    private var position :Int = 0

    private lateinit var contentID:String

    private var content: IRatingContent? = null

    private var  rating: Rating? = null

    private lateinit var creatorID: String

    // 详情页面加状态显示
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rating_item_detail)

        findViewById<LoadingView>(R.id.ratingItemDetailLoadingView).apply {
            setBackgroundColor(resources.getColor(R.color.main_background))
            // Tapping the loading view, for example after an error, restarts the whole chain from
            // the content request.
            setOnLoadingViewClickListener(object : LoadingStatusListener{
                override fun onStatusChanged(status: LoadingStatus?) {
                    loadRatingContent()
                }
            })
        }

        findViewById<ImageView>(R.id.ratingItemActionBarBack).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })

        // The business type defaults to 0 when the extra is missing.
        position = intent.getIntExtra(RatingKeys.businessTypeKey,0)

        // The content and creator IDs come from the extras written by start. Launching without
        // them leaves these lateinit fields unusable.
        contentID = intent.getStringExtra(RatingKeys.ACTION_RATING_CONTENT_ID)

        creatorID = intent.getStringExtra(RatingKeys.ACTION_RATING_CREATOR_ID)

        loadRatingContent()
    }

    private fun loadRatingContent() {
        // On the first load content is still null, so no creator ID is sent. A retry from the
        // loading view reuses the creator ID of the content loaded earlier.
        RatingFacade.loadContent(position, -1,contentID, content?.creatorID, object : ApiCallback2<RatingContentResult<out IRatingContent>>(){
            override fun onStart() {
                findViewById<LoadingView>(R.id.ratingItemDetailLoadingView).setStatus(LoadingStatus.STATUS_LOADING)
            }

            override fun onApiFailure(data: RatingContentResult<out IRatingContent>, flag: Int): Boolean {
                findViewById<LoadingView>(R.id.ratingItemDetailLoadingView).updateRequestStatus(LoadingStatus.STATUS_ERROR,data.message)
                return super.onApiFailure(data, flag)
            }

            override fun onSuccessWithCache(data: RatingContentResult<out IRatingContent>, flag: Int, fromCache: Boolean) {
                super.onSuccessWithCache(data, flag, fromCache)
                content = data.data
                // The rating is fetched only after the content arrives, because bindRatingViews
                // needs both. Success is shown only when this second request succeeds.
                fetchRatingDetail()
            }

        })
    }

    private fun fetchRatingDetail() {
        RatingFacade.updateRating(position,contentID,creatorID, object : ApiCallback2<RatingUpdateResult>() {
            override fun onApiFailure(data: RatingUpdateResult, flag: Int): Boolean {
                findViewById<LoadingView>(R.id.ratingItemDetailLoadingView).updateRequestStatus(LoadingStatus.STATUS_ERROR,data.message)
                return super.onApiFailure(data, flag)
            }

            override fun onSuccessWithCache(data: RatingUpdateResult, flag: Int, fromCache: Boolean) {
                super.onSuccessWithCache(data, flag, fromCache)
                rating = data.data
                findViewById<LoadingView>(R.id.ratingItemDetailLoadingView).setStatus(LoadingStatus.STATUS_SUCCESS)
                this@RatingItemDetailActivity.bindRatingViews()
            }
        })
    }


    private fun bindRatingViews(){
        // Nothing is bound unless both rating and content are set. A failure in either request
        // leaves the views unfilled.
        rating?.apply {
            var topRatings = this
            content?.apply {
                var ratingItem = this
                findViewById<TextView>(R.id.ratingSourceTitle).setText(getString(R.string.rating_item_detail_source_pre) + ratingItem.contentTitle)
                findViewById<TextView>(R.id.ratingSourceTitle).setOnClickListener(object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        RatingFacade.shareRating(this@RatingItemDetailActivity,this@RatingItemDetailActivity.position,this@RatingItemDetailActivity.contentID)
                    }
                })

                findViewById<UserNameView>(R.id.ratingsItemAuthor).setUserInfo(topRatings.creator?.name, topRatings.creator?.hujiangid.toString())

                findViewById<TextView>(R.id.ratingsItemTime).setText(" - " + DateUtils4.formatSeconds(
                        topRatings.lastUpdateDate,
                        ConditionUtils.select(DateUtils3.isThisYear(topRatings.lastUpdateDate.toLong()), "MM月dd日", "yyyy年MM月dd日")
                ))

                findViewById<TextView>(R.id.ratingItemContentTV).setText(topRatings.comment)

                findViewById<RatingBar>(R.id.ratingsItemStar).setRating(topRatings.star)

                // the creator's own reply to this rating, if any
                val reply = topRatings.replies?.firstOrNull() { it.hujiangid.toString() == ratingItem.creatorID }

                findViewById<TextView>(R.id.ratingTeacherReplyTV).setVisibility(if(reply == null) View.GONE else View.VISIBLE)
                reply?.apply {
                    findViewById<TextView>(R.id.ratingTeacherReplyTV).setText(Html.fromHtml(getString(R.string.rating_item_teacher_reply_pry) + this.content))
                }

                findViewById<TextView>(R.id.ratingReplyBT).setOnClickListener(object :View.OnClickListener{
                    override fun onClick(v: View?) {
                        this@RatingItemDetailActivity.submitReplyContent()
                    }
                })

                findViewById<View>(R.id.ratingReplyInputCover).setOnClickListener(object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        // Tapping the cover closes the input only while it is open.
                        if (findViewById<LinearLayout>(R.id.ratingReplyInput).getVisibility() == View.VISIBLE) {
                            hideReplyInput()
                        }
                    }
                })

                findViewById<ImageView>(R.id.ratingsItemAvatar).apply {
                    // A missing avatar URL is passed as an empty string, not null.
                    var url = topRatings.creator?.imageUrl ?: ""
                    RatingFacade.displayCreatorAvatar(this,url)
                }

                findViewById<ImageView>(R.id.ratingsItemAvatar).setOnClickListener(object : View.OnClickListener{
                    override fun onClick(p0: View?) {
                        // A missing creator name becomes an empty string and a missing hujiangid
                        // becomes "0", so the card always gets non-null strings.
                        RatingFacade.showUserCard(findViewById(R.id.ratingsItemAvatar),topRatings.creator?.name ?: "" ,(topRatings.creator?.hujiangid ?: 0L).toString())
                    }
                })

                findViewById<ImageView>(R.id.ratingsItemMore).apply {
                    // The more menu and the stick marker are shown only when the current user is
                    // the content's creator. Other viewers cannot reply, stick or complain from
                    // here.
                    setVisibility(if(ratingItem.creatorID == RatingFacade.currentUserId) View.VISIBLE else View.GONE)
                }

                findViewById<ImageView>(R.id.ratingsItemStick).apply {
                    setVisibility(if(ratingItem.creatorID == RatingFacade.currentUserId && topRatings.isStick) View.VISIBLE else View.GONE)
                }

                findViewById<ImageView>(R.id.ratingsItemMore).setOnClickListener(object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        BiTracker2.INSTANCE.init(this@RatingItemDetailActivity, EvaluationKeys.evaluationdetailsMore).sendEvent()
                        openMoreMenu(topRatings,reply)
                    }
                })

            }

        }
    }


    private fun openMoreMenu(topRatings: Rating,reply: Rating.RatingReply? = null) {
        val builder = ActionSheet.ActionSheetBuilder()
        // Each array has to keep the item order reply, stick or unstick, complaint. The click
        // handler maps indexes 0, 1 and 2 to those actions no matter which labels are shown.
        var stringArray= if(reply != null && topRatings.isStick)
            resources.getStringArray(R.array.rating_more_action_all)
        else if (reply != null)
            resources.getStringArray(R.array.rating_more_action_edit_reply)
        else
            if(topRatings.isStick) resources.getStringArray(R.array.rating_more_action_unstick)
            else resources.getStringArray(R.array.rating_more_action)

        builder.setContext(this)
                .setItems(stringArray)
                .setDividerHeight(5)
                .setListener(object : ActionSheet.ActionSheetListener{
                    override fun onItemClick(position: Int) {
                        // Any index beyond 2 is ignored.
                        when(position) {
                            0 -> showReplyInput(reply)
                            1 -> toggleStick(topRatings)
                            2 -> openComplaintDialog(topRatings)
                        }
                    }
                })
        builder.build().show()
    }


    private fun openComplaintDialog(topRatings: Rating) {
        val builder = ActionSheet.ActionSheetBuilder()
        val complainArray = resources.getStringArray(R.array.rating_complain_upload_array)
        builder.setContext(this)
                .setTitle(resources.getString(R.string.rating_complain_title))
                .setItems(resources.getStringArray(R.array.rating_complain_display_array))
                .setDividerHeight(5)
                .setListener(object : ActionSheet.ActionSheetListener{
                    override fun onItemClick(position: Int) {
                        // Only the first four display entries send a complaint. The upload array
                        // must have at least four entries, lined up index for index with the
                        // display array.
                        if (position < 4) {
                            var reason: String = complainArray[position]
                            // The code sent is one-based, so display index 0 becomes 1. Codes 1 to
                            // 3 map to specific tracking types and 4 maps to other.
                            submitComplaint(reason, position + 1, topRatings)
                        }
                    }
                })
        builder.build().show()
    }

    private fun submitComplaint(reason:String, position: Int, topRatings:Rating?) {
        var reasonSend = when(position) {
            1 -> EvaluationKeys.advertisingInstigation
            2 -> EvaluationKeys.pornographyFraud
            3 -> EvaluationKeys.abuse
            else -> EvaluationKeys.other
        }

        BiTracker2.INSTANCE.init(this,EvaluationKeys.evaluationdetailsMoreAppeal)
                .addParam(EvaluationKeys.userid,RatingFacade.currentUserId)
                .addParam(EvaluationKeys.contentid,contentID)
                .addParam(EvaluationKeys.defendantId,topRatings?.creator?.hujiangid.toString())
                .addParam(EvaluationKeys.type,reasonSend)
                .sendEvent()

        RatingFacade.complainReview(this.position, reason, position, topRatings?.creator?.hujiangid.toString() ,contentID, object : ApiCallback2<RatingUpdateResult>(){
            override fun onSuccess(data: RatingUpdateResult, flag: Int) {
                super.onSuccess(data, flag)
                showComplaintResultDialog()
            }
        })
    }


    /**
     * A stuck rating sends downvoteReview and an unstuck one sends upvoteReview. Both send the
     * rating creator's ID and the content ID.
     */
    private fun toggleStick(topRatings:Rating){
        if(topRatings.isStick) {
            RatingFacade.downvoteReview(position, topRatings.creator?.hujiangid.toString(),contentID, object : ApiCallback2<RatingUpdateResult>() {
                override fun onSuccess(data: RatingUpdateResult, flag: Int) {
                    super.onSuccess(data, flag)
                    // The local flag and the marker change only after the server confirms. A
                    // failed request leaves both as they were.
                    topRatings.isStick = false
                    findViewById<ImageView>(R.id.ratingsItemStick).setVisibility(View.GONE)
                }
            })
        } else {
            RatingFacade.upvoteReview(position, topRatings.creator?.hujiangid.toString(),contentID, object : ApiCallback2<RatingUpdateResult>() {
                override fun onSuccess(data: RatingUpdateResult, flag: Int) {
                    super.onSuccess(data, flag)
                    topRatings.isStick = true
                    findViewById<ImageView>(R.id.ratingsItemStick).setVisibility(View.VISIBLE)
                }
            })
        }
        // This reads isStick right after the request is started. The callbacks change it only on
        // success, so the event records the action requested, which is cancel when the rating was
        // stuck.
        var actionBtTitle = if(topRatings.isStick) EvaluationKeys.cancel else EvaluationKeys.stick
        BiTracker2.INSTANCE.init(this,EvaluationKeys.evaluationdetailsMoreStick)
                .addParam(EvaluationKeys.action, actionBtTitle)
                .addParam(EvaluationKeys.userid, topRatings.creator?.hujiangid.toString())
                .addParam(EvaluationKeys.contentid, contentID)
                .sendEvent()
    }




    private fun showComplaintResultDialog() {
        RatingSingleDialog.Builder(this)
                .setMessage(resources.getString(R.string.rating_complain_title))
                .setButtonText(resources.getString(R.string.rating_complain_will_deal))
                .setTitle(resources.getString(R.string.rating_we_know))
                .build().show()
    }


    private fun submitReplyContent() {
        var input = findViewById<MaterialEditText>(R.id.ratingReplyET)
        // The text is trimmed before it is sent. The reply goes out under the rating creator's ID.
        input.getText()?.apply {
            RatingFacade.replyToComment(this@RatingItemDetailActivity, position, contentID,
                    toString().trim(), rating?.creator?.hujiangid.toString(), object : ApiCallback2<RatingUpdateResult>() {
                override fun onApiFailure(data: RatingUpdateResult, flag: Int): Boolean{
                    return super.onApiFailure(data, flag)
                }

                override fun onSuccessWithCache(data: RatingUpdateResult, flag: Int, fromCache: Boolean) {
                    super.onSuccessWithCache(data, flag, fromCache)
                    // On success the rating detail is fetched again, so the shown reply comes from
                    // the server.
                    fetchRatingDetail()
                }

                override fun onStart() {
                    super.onStart()
                    // The loading dialog is not cancelable, so the user cannot act again while the
                    // reply request is pending.
                    LoadingDialog2.getInstance().showCancelable(this@RatingItemDetailActivity,false)
                }

                // Runs after both success and failure. It closes the input and clears its text, so
                // a failed reply is not kept for another try.
                override fun onFinish() {
                    super.onFinish()
                    hideReplyInput()
                    LoadingDialog2.getInstance().dismissSafely()
                }

            })
        }
    }

    private fun showReplyInput(reply: Rating.RatingReply?) {
        BiTracker2.INSTANCE.init(this, EvaluationKeys.evaluationdetailsMoreReply)
                .addParam(EvaluationKeys.action, ConditionUtils.select(TextUtils.isEmpty(reply?.content), EvaluationKeys.start, EvaluationKeys.edit))
                .addParam(EvaluationKeys.userid, reply?.hujiangid.toString())
                .addParam(EvaluationKeys.contentid, contentID)
                .sendEvent()

        findViewById<LinearLayout>(R.id.ratingReplyInput).setVisibility(View.VISIBLE)

        findViewById<View>(R.id.ratingReplyInputCover).setVisibility(View.VISIBLE)
        findViewById<MaterialEditText>(R.id.ratingReplyET).requestFocus()

        setKeyboardVisible(true)

        // 老师的回复预填充
        reply?.apply {
            findViewById<MaterialEditText>(R.id.ratingReplyET).setText(this.content)
            // The cursor is capped at 140. For example, prefilled text of 200 characters places it
            // at 140, and text of 30 characters places it at the end.
            findViewById<MaterialEditText>(R.id.ratingReplyET).setSelection(Math.min(this.content.length,140))
        }
    }

    fun hideReplyInput() {
        // clear input field content
        findViewById<MaterialEditText>(R.id.ratingReplyET).setText(null as? CharSequence)
        // The field loses focus before the layout is hidden, so the keyboard is dismissed using
        // the window token of a view that is still attached.
        findViewById<MaterialEditText>(R.id.ratingReplyET).clearFocus()
        findViewById<LinearLayout>(R.id.ratingReplyInput).setVisibility(View.GONE)
        findViewById<View>(R.id.ratingReplyInputCover).setVisibility(View.GONE)
        setKeyboardVisible(false)
    }

    private fun setKeyboardVisible(visible: Boolean) {
        val systemService = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        systemService.apply {
            if (visible)
                // SHOW_IMPLICIT asks for the keyboard without forcing it. The field requested
                // focus just before this call.
                showSoftInput(findViewById<MaterialEditText>(R.id.ratingReplyET), InputMethodManager.SHOW_IMPLICIT)
            else
                hideSoftInputFromWindow(findViewById<MaterialEditText>(R.id.ratingReplyET).getWindowToken(), 0)
        }
    }


    companion object {
        @JvmStatic
        fun start(context: Context, businessType: Int, contentID: String, creatorID: String) {
            var intent = Intent(context, RatingItemDetailActivity::class.java)
            intent.putExtra(RatingKeys.businessTypeKey, businessType)
            intent.putExtra(RatingKeys.ACTION_RATING_CONTENT_ID, contentID)
            intent.putExtra(RatingKeys.ACTION_RATING_CREATOR_ID, creatorID)
            context.startActivity(intent)
        }


    }
}

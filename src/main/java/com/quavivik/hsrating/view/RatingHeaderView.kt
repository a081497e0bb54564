package com.quavivik.hsrating.view

import android.content.Context
import android.support.v4.app.FragmentActivity
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.quavivik.hsinterface.http.AbsRequestData
import com.quavivik.hsrating.R
import com.quavivik.hsrating.legacy.view.ExpandableFlowLayout
import com.quavivik.hsrating.model.Rating
import com.quavivik.hsrating.model.RatingAbilityResult
import com.quavivik.hsrating.model.RatingAllTags
import com.quavivik.hsrating.model.RatingTag

import app.proto.ApiCallback2
import app.proto.BiTracker2
import app.proto.BooleanCallback
import app.proto.EvaluationKeys
import app.proto.RatingDialogController
import app.proto.RatingFacade
import app.proto.ScoreFormatter
import common.select

class RatingHeaderView : FrameLayout ,View.OnClickListener {
    private var headerData : RatingHeaderData? = null
    private var contentType = 0
    private var ratingContentID :String? = null
    private var needRatingButton = false
    private val minVisibleRatingCount = 5
    private var sourceType : Int = 0

    var listener: RatingHeaderListener? = null

    constructor(context : Context) : this(context,null)

    constructor(context: Context,attrs: AttributeSet?) : this(context,attrs,0)

    constructor(context: Context,attrs: AttributeSet?,defStyle : Int) : super(context,attrs,defStyle){
        initView()
    }

    fun setSupportTagsExpand(support: Boolean) {
        findViewById<ExpandableFlowLayout>(R.id.ratingTagContainer).setSupportExpanded(support)
    }

    fun isTagContainerExpanded(): Boolean {
        return findViewById<ExpandableFlowLayout>(R.id.ratingTagContainer).isExpanded()
    }

    private fun initView(){
        LayoutInflater.from(context).inflate(R.layout.view_ratings_header_total, this)
        val rateBT = findViewById<Button>(R.id.ratingHeaderViewAddRatingButton)
        rateBT.setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ratingHeaderModifyRatingBT).setOnClickListener(this)
    }

    fun setData(header: RatingHeaderData,resType : Int,resID : String, sourceType: Int){
        ratingContentID = resID
        contentType = resType
        headerData = header
        this.sourceType = sourceType

        val scoreTx = findViewById<TextView>(R.id.ratingHeaderViewScore)
        scoreTx.text = ScoreFormatter.formatDisplayScore(header.star)

        //总评分人数
        val totalTx = findViewById<TextView>(R.id.ratingHeaderViewTotalView)
        totalTx.text = context.getString(R.string.rating_header_total_txt, header.ratingCount.toString())

        val ratingBar = findViewById<RatingBar>(R.id.ratingHeaderViewRatingBar)
        // The bar shows the star value rounded to half steps while the text above shows the
        // formatted score.
        ratingBar.rating = ScoreFormatter.roundToHalf(header.star)

        val ratingInfoView = findViewById<RelativeLayout>(R.id.ratingHeaderViewRatingInfoView)
        // The score block and the "too few ratings" text are mutually exclusive: e.g. 4 ratings
        // shows only the notice, 5 or more shows only the score.
        ratingInfoView.visibility = if (header.ratingCount >= minVisibleRatingCount) View.VISIBLE else View.GONE

        //评分人数太少，小于一定的值，直接显示，不显示星级和总评分
        val ratingLess = findViewById<TextView>(R.id.ratingHeaderViewRatingLessView)
        ratingLess.visibility = if (header.ratingCount >= minVisibleRatingCount) View.GONE else View.VISIBLE

        //根据数据显示按钮
        updateRatingButtons()

        //如果有评分，显示用户评分
        header.rating?.apply {
            val myRatingBar = findViewById<RatingBar>(R.id.ratingHeaderMyRating)
            myRatingBar.rating = this.star.toFloat()
        }

        val tags = header.tags.current
        updateTagViews(tags)

        // The toggle listener only sends an expand/collapse tracking event; it is replaced on
        // every setData call.
        findViewById<ExpandableFlowLayout>(R.id.ratingTagContainer)
            .setListener(object : BooleanCallback {
                override fun onToggle(value: Boolean) {
                    BiTracker2.INSTANCE.init(context, EvaluationKeys.evaluationlistLabelExpansion)
                        .addParam(EvaluationKeys.action,if (value) EvaluationKeys.on else EvaluationKeys.off)
                        .sendEvent()
                }
            })
    }

    private fun updateTagViews(tags: List<RatingTag>) {
        val container = findViewById<ExpandableFlowLayout>(R.id.ratingTagContainer)
        // With no tags the container is hidden and its children are left in place; a later
        // non-empty list reuses them.
        if(tags.isEmpty()){
            container.visibility = View.GONE
            return
        }
        // Tag views are reused by position: extra children are added or trailing ones removed so
        // the child count matches tags, then every kept view is relabelled.
        val existingTags = (0 until container.childCount).map { container.getChildAt(it) }
        val finalTags = when {
            tags.size > existingTags.size -> {
                val newTags = (existingTags.size until tags.size)
                    .map {
                        val tagView = createTagView(it)
                        findViewById<ExpandableFlowLayout>(R.id.ratingTagContainer).addView(tagView)
                        tagView
                    }
                existingTags + newTags
            }
            tags.size < existingTags.size -> {
                existingTags.subList(tags.size, existingTags.size)
                    .forEach {
                        findViewById<ExpandableFlowLayout>(R.id.ratingTagContainer).removeView(it)
                    }
                existingTags.subList(0, tags.size)
            }
            else -> {
                existingTags
            }
        }

        // Each child is cast to TextView, so the container must hold only views inflated from the
        // tag item layout; any other child throws here.
        finalTags.forEachIndexed { i, view ->
            (view as TextView).text = tags[i].title + "(" + tags[i].sum + ")"
        }
        findViewById<ExpandableFlowLayout>(R.id.ratingTagContainer).visibility = View.VISIBLE
    }

    private fun createTagView(i : Int) : View{
        val view = LayoutInflater.from(context).inflate(
            R.layout.view_ratings_tag_item,
            findViewById<ExpandableFlowLayout>(R.id.ratingTagContainer),
            false
        )
        return view
    }

    /**
     * Can be called before or after setData; the buttons are recomputed from whatever header data
     * is present.
     */
    fun setIsNeedRatingButton(isNeed : Boolean){
        needRatingButton = isNeed
        updateRatingButtons()
    }

    /**
     * Both buttons stay hidden unless setIsNeedRatingButton(true) was called; otherwise "add"
     * shows without a rating and "modify" shows with one.
     */
    private fun updateRatingButtons(){
        val hasRating = headerData?.rating != null
        if(needRatingButton){
            val rateBT = findViewById<Button>(R.id.ratingHeaderViewAddRatingButton)
            rateBT.visibility = hasRating.select(View.GONE,View.VISIBLE)

            val modifyRatingBT = findViewById<LinearLayout>(R.id.ratingHeaderModifyRatingBT)
            modifyRatingBT.visibility = hasRating.select(View.VISIBLE,View.GONE)

        }else{
            val rateBT = findViewById<Button>(R.id.ratingHeaderViewAddRatingButton)
            rateBT.visibility = View.GONE

            val modifyRatingBT = findViewById<LinearLayout>(R.id.ratingHeaderModifyRatingBT)
            modifyRatingBT.visibility = View.GONE
        }
    }

    override fun onClick(view: View?) {
        if(view == null){
            return
        }
        val isAddButton = view == findViewById<Button>(R.id.ratingHeaderViewAddRatingButton)
        if(isAddButton){
            //提交评价
            BiTracker2.INSTANCE.init(context, EvaluationKeys.evaluationlistStart)
                .addParam(EvaluationKeys.action, EvaluationKeys.start)
                .sendEvent()

            // A null listener counts as "cannot add", so the ability query runs and the dialog may
            // open on its own; returning true suppresses both.
            val canAdd = listener?.canAddRating() ?: false
            if(!canAdd){
                RatingFacade.queryAbility(contentType, ratingContentID?: "", object : ApiCallback2() {
                    override fun onApiFailure(data: AbsRequestData, statusCode: Int): Boolean {
                        openRatingDialog(true)
                        return true
                    }

                    override fun onSuccess(data: AbsRequestData, statusCode: Int) {
                        super.onSuccess(data, statusCode)
                        // The dialog is asked to check prior rating only when the ability result
                        // reports isSuccess false; on request failure it checks anyway.
                        val checkRated = (data as RatingAbilityResult).data.isSuccess == false
                        openRatingDialog(checkRated)
                    }
                })
            }
        }else if(view == findViewById<LinearLayout>(R.id.ratingHeaderModifyRatingBT)) {
            //修改评价
            val canDelete = headerData?.rating
            if (canDelete != null) {

                BiTracker2.INSTANCE.init(context, EvaluationKeys.evaluationlistStart)
                    .addParam(EvaluationKeys.action, EvaluationKeys.modify)
                    .sendEvent()

                // A null listener counts as "cannot modify", so the dialog opens directly.
                val canModify = listener?.canModifyRating(canDelete) ?: false
                if(!canModify){
                    openRatingDialog(true)
                }
            }
        }
    }

    private fun openRatingDialog(checkRated : Boolean) {
        // Every path into the dialog stops here first when the facade refuses to show rating for
        // this context.
        if (!RatingFacade.canShowRating(context, true, false)) {
            return
        }
        // With no rating in the header data, the dialog opens only if the facade reports the
        // content as already rated; an existing rating skips that check.
        if (checkRated) {
            /**
             * 是否是可以补充完善信息的状态
             */
            if (headerData?.rating == null) {
                if (!RatingFacade.hasRated(context, contentType, ratingContentID)) {
                    return
                }
            }
        }

        if(ratingContentID == null){
            return
        }
        // Without header data or its full tag list the dialog cannot offer tags, so nothing opens;
        // setData must have run first.
        val allTags = headerData?.tags?.all ?: return
        val dialogController = RatingDialogController();
        dialogController
            .startDialog(
                contentType,
                ratingContentID!!,
                context as FragmentActivity,
                headerData?.rating,
                allTags,
                null,
                sourceType
            );
    }



    fun setIsWithBottomDivider(show: Boolean) {
        val divider = findViewById<View>(R.id.ratingHeaderBottomDivider)
        divider.visibility = if (show) View.VISIBLE else View.GONE
    }

    data class RatingHeaderData(var star: Float,var ratingCount: Long,var rating: Rating?, var tags: RatingAllTags)

    interface RatingHeaderListener {
        fun canAddRating(): Boolean
        fun canModifyRating(rating : Rating): Boolean
    }
}

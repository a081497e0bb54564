/*
 * Renders one LiveBannerVO as a banner: a cover image or group avatar, the group name, video,
 * study and rating counters, and a price block. Construction inflates live_banner_view, caches the
 * child views and reads the land attribute once. That flag fixes the background, the padding and
 * whether showing and hiding are animated. Callers fill the views with bindBanner and toggle them
 * with setVisible, and the close button hides by the same rules.
 */
package com.quavivik.ralnotor.module.tgroup.live.widget

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.StrikethroughSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.proto.CountdownTimer
import app.proto.DensityUtils
import com.bumptech.glide.Glide
import com.quavivik.ralnotor.imageloader.RequestOptionsConfig
import app.proto.NumberFormats
import com.quavivik.ralnotor.live.R
import com.quavivik.ralnotor.module.tgroup.live.model.LiveBannerVO
import com.quavivik.ralnotor.widget.CircleImageViewV3

/**
 * 详情页面的圈子banner控件
 */
class GroupLiveBannerView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null,
                                                    defStyle:Int = 0) : RelativeLayout(context,attributeSet,defStyle) {

    /**
     * 视频大图
     */
    private val bannerImage: ImageView

    /**
     * 圈子头像
     */
    private val groupAvatar: CircleImageViewV3

    /**
     * 圈子名字
     */
    private val groupName: TextView

    /**
     * 横版风格
     */
    private var landscape: Boolean = false

    /**
     * 视频数量
     */
    private val videoCountText: TextView

    /**
     * Shown or hidden together with studyText; bindBanner hides both when the count type is 0 or
     * null, or when there are no videos.
     */
    private val dot1: TextView

    /**
     * 在学人数或者累计学习人数
     */
    private val studyText: TextView

    /**
     * Shown or hidden together with rateText under the rating thresholds in bindBanner.
     */
    private val dot2: TextView

    /**
     * 评分
     */
    private val rateText: TextView

    /**
     * 原价
     */
    private val priceText: TextView

    /**
     * 活动价
     */
    private val activityPriceText: TextView

    /**
     * 活动图标，团购/折扣等
     */
    private val activityIcon: ImageView

    /**
     * 关闭按钮
     */
    private val closeButton: ImageView

    /**
     * banner的根布局
     */
    private val rootLayout:RelativeLayout

    /**
     * 显示/隐藏动画的监听
     */
    private val showListener = object :Animation.AnimationListener{
        override fun onAnimationRepeat(animation: Animation) {
        }

        override fun onAnimationEnd(animation: Animation) {
        }

        // Making the view visible as the show animation starts lets the animation draw; before
        // that the view may still be GONE from an earlier hide.
        override fun onAnimationStart(animation: Animation) {
            visibility = View.VISIBLE
        }

    }
    /**
     * Used by dismissAnimation: the view stays visible while the fade runs and becomes GONE only
     * at its end, so it keeps no layout space afterward.
     */
    private val hideListener = object :Animation.AnimationListener{
        override fun onAnimationRepeat(animation: Animation?) {
        }

        override fun onAnimationEnd(animation: Animation?) {
            visibility = View.GONE
        }

        override fun onAnimationStart(animation: Animation?) {
            visibility = View.VISIBLE
        }

    }


    /**
     * 显示动画
     */
    private var showAnimation:Animation? = null

    /**
     * 隐藏动画
     */
    private var dismissAnimation:Animation? = null

    /**
     * The layout must be inflated into this view before any findViewById call, and rootLayout must
     * be found before applyBackground runs at the end.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.live_banner_view, this)
        rootLayout = findViewById<View>(R.id.live_banner_root) as RelativeLayout
        bannerImage = findViewById<View>(R.id.live_group_banner) as ImageView
        groupAvatar = findViewById<View>(R.id.live_group_avatar) as CircleImageViewV3
        groupName = findViewById<View>(R.id.live_group_name) as TextView
        videoCountText = findViewById<View>(R.id.live_video) as TextView
        dot1 = findViewById<View>(R.id.live_dot1) as TextView
        studyText = findViewById<View>(R.id.live_study) as TextView
        dot2 = findViewById<View>(R.id.live_dot2) as TextView
        rateText = findViewById<View>(R.id.live_rate) as TextView
        priceText = findViewById<View>(R.id.live_price) as TextView
        activityPriceText = findViewById<View>(R.id.live_activity_price) as TextView
        activityIcon = findViewById<View>(R.id.live_activity_icon) as ImageView
        closeButton = findViewById<View>(R.id.live_banner_close) as ImageView
        // The close button hides the banner by the same rules as setVisible(View.GONE), then sets
        // the shared CountdownTimer.isRunning flag to false.
        closeButton.setOnClickListener (object:OnClickListener{
            override fun onClick(view: View?) {
                if(landscape){
                    visibility = View.GONE
                }else{
                    setVisible(View.GONE)
                }
                CountdownTimer.isRunning = false
            }

        })
        // The land attribute defaults to true, so a banner declared without it uses the landscape
        // style; the TypedArray is recycled right after this one read.
        var ta = context.obtainStyledAttributes(attributeSet, R.styleable.live_banner)
        landscape = ta.getBoolean(R.styleable.live_banner_land, true)
        ta.recycle()
        // Landscape keeps both animations null; setVisible returns before startAnimation in that
        // mode, so the nulls are never passed on.
        if(landscape){
            dismissAnimation = null
            showAnimation = null
        }else{
            // Portrait shows with live_banner_portrait_show and hides with live_alpha_dismiss, and
            // the listeners attached here drive the visibility changes.
            showAnimation = AnimationUtils.loadAnimation(context, R.anim.live_banner_portrait_show)
            dismissAnimation = AnimationUtils.loadAnimation(context, R.anim.live_alpha_dismiss)
            showAnimation?.setAnimationListener(showListener)
            dismissAnimation?.setAnimationListener(hideListener)
        }
        applyBackground(landscape)
    }

    /**
     * 显示控件
     * @param visible：View.VISIBLE，View.GONE两个常量用于表示显示与隐藏
     */
    fun setVisible(visible:Int){
        // Any value other than View.VISIBLE counts as a hide in both modes, so View.INVISIBLE ends
        // as View.GONE.
        if (landscape) {
            // Landscape has no animations, so the visibility is applied at once.
            visibility = if (visible == View.VISIBLE) View.VISIBLE else View.GONE
            return
        }
        if (visible == View.VISIBLE) {
            this.startAnimation(showAnimation)
        } else {
            // Skipping an already hidden banner avoids replaying the fade, since hideListener
            // would make it visible again for the length of the animation.
            if (visibility == View.GONE) {
                return
            }
            this.startAnimation(dismissAnimation)
        }
    }

    /**
     * 根据横版或者竖版的样式,显示不同的布局背景和不同的padding
     */
    private fun applyBackground(landscape:Boolean) {
        // Both styles use 10dp on the sides. Landscape adds 20dp at the top and portrait adds 20dp
        // at the bottom, each with 10dp on the opposite edge.
        val horizontalPadding = DensityUtils.dip2px(context, 10f)
        if (landscape) {
            rootLayout.setBackgroundResource(R.drawable.live_banner_bg_land)
            rootLayout.setPadding(horizontalPadding , DensityUtils.dip2px(context, 20f), horizontalPadding , horizontalPadding )
        } else {
            rootLayout.setBackgroundResource(R.drawable.live_banner_bg_portrait)
            rootLayout.setPadding(horizontalPadding , horizontalPadding , horizontalPadding , DensityUtils.dip2px(context, 20f))
        }
    }

    /**
     * 绑定直播banner
     */
    fun bindBanner(bannerVO: LiveBannerVO){
        // With no banner image the view switches to avatar mode: the large image is hidden, the
        // avatar is loaded and shown, and the name is placed right of the avatar.
        if(!TextUtils.isEmpty(bannerVO.bannerImage)){
            //显示视频的大图
            Glide.with(bannerImage).load(bannerVO.bannerImage).apply(RequestOptionsConfig.createDefaultOptions()).into(bannerImage)
        }else{
            //不显示视频的大图，只显示圈子头像
            Glide.with(groupAvatar).load(bannerVO.avatar).apply(RequestOptionsConfig.createDefaultOptions()).into(groupAvatar)
            bannerImage.visibility = View.GONE
            groupAvatar.visibility = View.VISIBLE
            // The cast needs groupName's parent to be a RelativeLayout; assigning the params back
            // makes the new RIGHT_OF rule take effect.
            val params = groupName.layoutParams as RelativeLayout.LayoutParams
            params.addRule(RelativeLayout.RIGHT_OF,R.id.live_group_avatar)
            groupName.layoutParams = params
        }
        groupName.text = bannerVO.groupName
        //显示视频数量
        if(bannerVO.videoCount != null && bannerVO.videoCount != 0){
            // Counters appear only when videoCount is non-null and non-zero. Otherwise the else
            // branch hides the video, study and rating texts with their dots, so a rating never
            // shows without videos.
            videoCountText.text = context.resources.getString(R.string.live_video_count,
                    NumberFormats.formatWanCount(context,
                            if(bannerVO.videoCount ==null) 0 else bannerVO.videoCount!!))

            // isShowCountType is false for a null or 0 count type, which hides the study text and
            // its dot.
            if(!bannerVO.isShowCountType()){
                dot1.visibility = View.GONE
                studyText.visibility = View.GONE
            }else{
                // A missing showCount is formatted as 0. Type 1 uses live_study_count1 and type 2
                // uses live_study_count2; any other non-zero type leaves studyText unchanged.
                val count = if (bannerVO.showCount == null) 0 else bannerVO.showCount!!
                if(bannerVO.countType != null && bannerVO.countType == LiveBannerVO.COUNT_TYPE_SIGN_UP_COUNT){
                    studyText.text = context.resources.getString(R.string.live_study_count1,
                            NumberFormats.formatWanCountOneDecimal(context, count))
                }else if(bannerVO.countType != null && bannerVO.countType == LiveBannerVO.COUNT_TYPE_STUDY_COUNT){
                    studyText.text = context.resources.getString(R.string.live_study_count2,
                            NumberFormats.formatWanCountOneDecimal(context, count))
                }

            }
            // The rating needs at least 5 ratings and a rate of at least 3.5. Rate 3.5 with 5
            // ratings shows "3.5", while rate 4.8 with 4 ratings, or 3.4 with 20, hides it.
            if(bannerVO.ratingCount == null || bannerVO.ratingCount!! < 5 || bannerVO.rate == null || bannerVO.rate!! - 3.5 < 0){
                dot2.visibility = View.GONE
                rateText.visibility = View.GONE
            }else{
                rateText.text = context.resources.getString(R.string.live_rate,(bannerVO.rate?:0).toString())
            }
        }else{
            videoCountText.visibility = View.GONE
            dot1.visibility = View.GONE
            studyText.visibility = View.GONE
            dot2.visibility = View.GONE
            rateText.visibility = View.GONE
        }

        // The price display is picked in order: groupType 1 is free, then groupType 2 with an
        // activity type, then groupType 2 alone. A null or other groupType falls through to free;
        // each branch returns.
        if(bannerVO.groupType != null && bannerVO.groupType == 1){
            //免费
            activityPriceText.setText(R.string.live_free)
            // textSize is set after setTextAppearance so that a size in the style, if any, cannot
            // replace the 16f.
            activityPriceText.setTextAppearance(context, R.style.live_bold_style)
            activityPriceText.textSize = 16f
            // INVISIBLE rather than GONE keeps the space of the struck-through price and the icon
            // in the layout.
            priceText.visibility = View.INVISIBLE
            activityIcon.visibility = View.INVISIBLE
            return
        }

        if(bannerVO.groupType != null && bannerVO.groupType == 2 && bannerVO.activityInfo != null && bannerVO.activityInfo!!.activityType != null){

            if(NumberFormats.isEmptyOrZero(bannerVO.activityInfo?.activityPrice)){
                //活动为0
                activityPriceText.setText(R.string.live_restrict_free)
                activityPriceText.setTextAppearance(context, R.style.live_bold_style)
                activityPriceText.textSize = 16f
                priceText.visibility = View.INVISIBLE
                activityIcon.visibility = View.INVISIBLE
                return
            }

            //大小为 16/12
            val activitySZ = SpannableString(context.resources.getString(R.string.live_currency,
                    NumberFormats.trimTrailingZeros(bannerVO.activityInfo!!.activityPrice)))
            // Character 0 of the formatted price gets 12sp and the rest gets 16sp. A
            // five-character result gets 12sp on index 0 and 16sp on indices 1 to 4, so the ranges
            // need a non-empty string.
            activitySZ.setSpan(AbsoluteSizeSpan(DensityUtils.sp2px(context, 12f)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            activitySZ.setSpan(AbsoluteSizeSpan(DensityUtils.sp2px(context, 16f)), 1, activitySZ.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            activityPriceText.text = activitySZ
            activityPriceText.setTextAppearance(context, R.style.live_bold_style)

            var groupPriceStr: String?

            groupPriceStr = if(NumberFormats.isEmptyOrZero(bannerVO.price)) context.resources.getString(R.string.live_currency,"0") else
                context.resources.getString(R.string.live_currency,NumberFormats.trimTrailingZeros(bannerVO.price))
            // The group price is struck through over its whole length; an empty or zero price
            // still shows live_currency with "0".
            val groupPriceSZ = SpannableString(groupPriceStr)
            groupPriceSZ.setSpan(StrikethroughSpan(), 0, groupPriceSZ.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            priceText.visibility = View.VISIBLE
            priceText.text = groupPriceSZ
            // Activity type 3 shows the discount icon and type 1 the group-buy icon; other types
            // hide the icon but keep its space.
            if(bannerVO.activityInfo!!.activityType == 3){
                activityIcon.visibility = View.VISIBLE
                activityIcon.setImageResource(R.drawable.live_discount_left)
            }else if(bannerVO.activityInfo!!.activityType == 1){
                activityIcon.visibility = View.VISIBLE
                activityIcon.setImageResource(R.drawable.live_tuan_left)
            }else{
                activityIcon.visibility = View.INVISIBLE
            }

            return
        }

        // With no usable activity, groupType 2 shows the group price in the same 12/16sp split, or
        // the free text when the price is empty or zero. The struck-through price and the icon are
        // hidden.
        if(bannerVO.groupType != null && bannerVO.groupType == 2){
            //原价或免费参加
            if(NumberFormats.isEmptyOrZero(bannerVO.price)){
                //真实的原价=0
                activityPriceText.setText(R.string.live_free)
                activityPriceText.setTextAppearance(context, R.style.live_bold_style)
                activityPriceText.textSize = 16f

            }else{
                //真实的原价>0
                val activitySZ = SpannableString(context.resources.getString(R.string.live_currency,
                        NumberFormats.trimTrailingZeros(bannerVO.price)))
                activitySZ.setSpan(AbsoluteSizeSpan(DensityUtils.sp2px(context, 12f)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                activitySZ.setSpan(AbsoluteSizeSpan(DensityUtils.sp2px(context, 16f)), 1, activitySZ.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                activityPriceText.text = activitySZ
                activityPriceText.setTextAppearance(context, R.style.live_bold_style)
            }
            priceText.visibility = View.INVISIBLE
            activityIcon.visibility = View.INVISIBLE
            return
        }

        // A null or unrecognized groupType is shown as free.
        activityPriceText.setText(R.string.live_free)
        activityPriceText.setTextAppearance(context, R.style.live_bold_style)
        activityPriceText.textSize = 16f
        priceText.visibility = View.INVISIBLE
        activityIcon.visibility = View.INVISIBLE
    }



    companion object Style{

        const val STYLE_ONE = 1

        const val STYLE_TWO = 2

        const val STYLE_THREE = 3

        const val DEFAULT_STYLE = STYLE_ONE
    }
}

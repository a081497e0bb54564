/*
 * Binds a card holding one user comment together with the course it is about. The comment part
 * (avatar, name, star rating, relative time, text, image grid) comes from the nested "commentInfo"
 * object. The course part (cover, title, price, teacher, learner count, tag) comes from the card's
 * top-level fields. The bottom mask starts at a default color and is recolored from the cover's
 * palette when the palette callback fires. Taps on comment images open a group preview through a
 * service looked up in ServiceLocator2.
 */
package com.quavivik.ralnotor.discover.core.trend.viewmodel.view

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import app.proto.AppPreferences
import app.proto.CellBindingView
import app.proto.ContentCard
import app.proto.CountFormatUtils
import app.proto.DateTimeUtils
import app.proto.DensityUtils
import app.proto.ImagePreviewService
import app.proto.PaletteCallbacks
import app.proto.ServiceLocator2
import app.proto.displayCommentListCoverWithPalette
import app.proto.displayListAvatar
import com.quavivik.ralnotor.discover.R
import com.quavivik.ralnotor.discover.widget.ImageLayout

class CommentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), CellBindingView {

    private val avatarView: ImageView
    private val userNameView: TextView
    private val ratingBar: RatingBar
    private val timeView: TextView
    private val contentView: TextView
    private val imageLayout: ImageLayout
    /**
     * Background behind the bottom of the cover; applyMaskColor replaces its drawable.
     */
    private val bottomMaskView: View
    private val coverView: ImageView
    private val dakaTagView: ImageView
    private val titleView: TextView
    private val currentPriceView: TextView
    private val originPriceView: TextView
    private val teacherView: TextView
    private val countView: TextView
    private val priceFreeView: TextView

    init {
        // Each lookup uses a non-null cast, so a layout missing any of these ids throws at
        // construction.
        View.inflate(context, R.layout.discover_item_comment_view, this)
        orientation = LinearLayout.VERTICAL
        avatarView = findViewById<View>(R.id.img_avatar) as ImageView
        userNameView = findViewById<View>(R.id.tv_user_name) as TextView
        ratingBar = findViewById<View>(R.id.rating_bar) as RatingBar
        timeView = findViewById<View>(R.id.tv_time) as TextView
        contentView = findViewById<View>(R.id.tv_content) as TextView
        imageLayout = findViewById<View>(R.id.image_layout) as ImageLayout
        bottomMaskView = findViewById<View>(R.id.bottom_mask) as View
        coverView = findViewById<View>(R.id.img_cover) as ImageView
        dakaTagView = findViewById<View>(R.id.iv_daka_tag) as ImageView
        titleView = findViewById<View>(R.id.tv_title) as TextView
        currentPriceView = findViewById<View>(R.id.tv_current_price) as TextView
        originPriceView = findViewById<View>(R.id.tv_origin_price) as TextView
        teacherView = findViewById<View>(R.id.tv_teacher) as TextView
        countView = findViewById<View>(R.id.tv_count) as TextView
        priceFreeView = findViewById<View>(R.id.tv_price_free) as TextView
    }

    override fun bind(item: ContentCard<*>?) {
        // This is null when the card is null or lacks "commentInfo". Every later read uses safe
        // calls, so the comment views then get null text and no images.
        val commentInfo = item?.getJsonObject("commentInfo")
        avatarView.displayListAvatar(commentInfo?.optString("commentIcon"))
        userNameView.text = commentInfo?.optString("commentator")
        imageLayout.setImages(commentInfo?.optJSONArray("commentImgList"))
        // optDouble gives NaN for a missing score, and Math.round turns NaN into 0, so a card
        // without a score shows no stars.
        ratingBar.rating = roundScore((commentInfo?.optDouble("commentScore") ?: 0.0).toFloat())
        contentView.text = commentInfo?.optString("commentText")
        try {
            // The comment time is shown relative to the server time. Any failure blanks the view
            // rather than leaving a previous cell's time.
            timeView.text = DateTimeUtils.formatTimeAgo(AppPreferences.getInstance().getServerTime(), commentInfo?.optString("commentTime"))
        } catch (e: Exception) {
            timeView.text = ""
            e.printStackTrace()
        }

        titleView.text = item?.getString("contentName")

        // A card with "originalPrice" shows prices. A card without one shows the free label, and
        // the price views are only made INVISIBLE so they keep their space.
        if (item?.hasValue("originalPrice") == true) {
            priceFreeView.visibility = View.GONE
            var currentPriceText = SpannableString(context.getString(R.string.discover_program_price,
                    "${CountFormatUtils.stripTrailingZeros(item.getString("currentPrice"))}"))
            // The first character of the formatted price is sized to 14sp, and every character
            // from index 1 to the end is bold.
            currentPriceText.setSpan(AbsoluteSizeSpan(DensityUtils.spToPx(context, 14f)), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            currentPriceText.setSpan(StyleSpan(Typeface.BOLD), 1, currentPriceText.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            currentPriceView.text = currentPriceText
            currentPriceView.visibility = View.VISIBLE

            originPriceView.text = context.getString(R.string.discover_program_price,
                    "${CountFormatUtils.stripTrailingZeros(item.getString("originalPrice"))}")
            // OR-ing keeps the paint's other flags. The strike-through stays set on later binds.
            originPriceView.paint.flags = originPriceView.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
            // The original price text is always filled, but it is shown only when "isActivity" is
            // true.
            originPriceView.visibility = if (item.getBoolean("isActivity")) View.VISIBLE else View.GONE
        } else {
            currentPriceView.visibility = View.INVISIBLE
            originPriceView.visibility = View.INVISIBLE
            priceFreeView.visibility = View.VISIBLE
        }

        teacherView.text = item?.getString("createUserName")
        val studyNum = item?.getInt("studyNum") ?: 0
        // Counts below 30 show a fixed string; 30 and above show the formatted number.
        if (studyNum < 30) {
            countView.text = context.getString(R.string.discover_study_member_less)
        } else {
            countView.text = context.getString(R.string.discover_study_member_count, CountFormatUtils.formatCountInt(context, studyNum))
        }
        // The mask is reset before loading the cover, so a recycled cell never keeps the previous
        // cover's color while the new one loads.
        applyMaskColor(context.resources.getColor(R.color.discover_item_comment_mask_default_color))

        coverView.displayCommentListCoverWithPalette(item?.getString("coverUrl"),
                PaletteCallbacks.Listener { palette ->
                    var defaultColor = context.resources.getColor(R.color.discover_item_comment_mask_default_color)
                    // A null palette falls back to the default mask color.
                    applyMaskColor(palette?.getDominantColor(defaultColor) ?: defaultColor)
                })
        dakaTagView.visibility = if (item?.getBoolean("hasDaKa") == true) View.VISIBLE else View.GONE

        item?.bindView(this, item.payload)

        // The listener is replaced on every bind and captures this bind's commentInfo. The URL
        // list is rebuilt from JSON on each tap, and position indexes into it.
        imageLayout.imageClickListener = { view: View?, position: Int ->
            var commentImgList = commentInfo?.optJSONArray("commentImgList")
            if (commentImgList != null) {
                var images = arrayListOf<String>()
                var size = commentImgList.length()
                for (i in 0 until size) {
                    images.add(commentImgList.getString(i))
                }
                // If no preview service is registered, the tap does nothing.
                ServiceLocator2.getInstance().getService(ImagePreviewService::class.java)?.onGroupsLoaded(context, images[position], images, false)
            }
        }

    }

    /**
     * Builds a new rounded rectangle each call. The eight radii are x/y pairs for the four
     * corners, all set to 6dp.
     */
    private fun applyMaskColor(color: Int) {
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.RECTANGLE
        var rad = DensityUtils.dpToPx(context, 6f).toFloat()
        val radii = listOf(rad, rad, rad, rad, rad, rad, rad, rad).toFloatArray()
        drawable.cornerRadii = radii
        drawable.setColor(color)
        bottomMaskView.background = drawable
    }


    // Rounds to one decimal, then down to the nearest half star.
    private fun roundScore(score: Float): Float {
        val finalScore = roundToPrecision(score)
        val rounded = Math.round(finalScore).toFloat()
        // Example: 3.74 becomes 3.7 and rounds to 4, which is above 3.7, so the result is 3.5. 4.2
        // rounds to 4, which is not above, so the result stays 4.
        return if (rounded > finalScore) rounded - 0.5f else rounded
    }

    private fun roundToPrecision(data: Float, precision: Int = 1): Float {
        // A precision of zero or below is treated as 1. With the default, 3.74 × 10 = 37.4, which
        // rounds to 37 and gives 3.7.
        val delegate = (if (precision <= 0) 1 else precision) * 10f
        return Math.round(data * delegate) / delegate
    }

    override fun onAttach(item: ContentCard<*>?) {
    }

    override fun onDetach(item: ContentCard<*>?) {
    }
}

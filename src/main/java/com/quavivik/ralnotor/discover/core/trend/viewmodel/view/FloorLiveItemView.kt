/*
 * Renders one live-content row: init inflates the row layout and caches its views, then bind fills
 * them from a ContentCard. The title is built as one spanned string: an optional category badge,
 * then the content name in bold 16dp. The row also shows the creator name, a cover with an 8
 * radius, and a formatted study count. Each bind starts the live indicator's frame animation, and
 * it keeps running until stopLiveAnim stops it; onRecycle does nothing.
 */
package com.quavivik.ralnotor.discover.core.trend.viewmodel.view

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.quavivik.ralnotor.discover.R
import com.quavivik.ralnotor.discover.core.ancient.viewmodel.view.SpanHelper

import app.proto.ContentBindable
import app.proto.ContentCard
import app.proto.CountFormatUtils
import app.proto.DensityUtils
import app.proto.displayListCover

class FloorLiveItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), ContentBindable {
    private var courseNameView: TextView? = null
    private var teacherNameView: TextView? = null
    private var partakeNumberView: TextView? = null
    private var coverImage: ImageView? = null
    /**
     * Non-null, unlike the other views: the cast in init throws if the layout lacks this id, so
     * bind and stopLiveAnim use it without null checks.
     */
    private val liveAnimImage: ImageView

    init {
        inflate(context, R.layout.discover_item_floor_live, this)
        courseNameView = findViewById(R.id.list_item_coursename) as TextView?
        teacherNameView = findViewById(R.id.list_item_teacher_name) as TextView?
        partakeNumberView = findViewById(R.id.list_item_partakenumber) as TextView?
        coverImage = findViewById(R.id.list_item_image) as ImageView?
        liveAnimImage = findViewById<View>(R.id.count_tag_live_anim) as ImageView
    }

    override fun bind(item: ContentCard<*>?) {
        val categoryName = item?.getString("categoryName")
        if (!categoryName.isNullOrEmpty()) {
            // With categoryName "Math" the badge text is "  Math  " (length 8), padded so the
            // background span has room around the word.
            val paddingSpace = "  "
            val categoryNameString = paddingSpace + categoryName + paddingSpace
            val courseNameString = SpannableStringBuilder()
            courseNameString.append(categoryNameString)
            // The badge span covers only indices 0 until the padded category length, so the
            // background is drawn behind the category alone.
            courseNameString.setSpan(SpanHelper.ImageBackgroundSpan(getContext()), 0, categoryNameString.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            courseNameString.append(" ")
            courseNameString.append(item?.getString("contentName"))
            // The size and bold spans start right after the badge, at index 8 in the example, so
            // the separator space and the content name are styled but the badge is not.
            courseNameString.setSpan(AbsoluteSizeSpan(DensityUtils.dpToPx(getContext(), 16f)), categoryNameString.length, courseNameString.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            courseNameString.setSpan(StyleSpan(android.graphics.Typeface.BOLD), categoryNameString.length, courseNameString.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            courseNameView?.text = courseNameString
        } else {
            // Without a category, the whole title gets the same bold 16dp styling, from index 0 to
            // the end.
            val courseNameString = SpannableStringBuilder()
            courseNameString.append(item?.getString("contentName"))
            courseNameString.setSpan(AbsoluteSizeSpan(DensityUtils.dpToPx(getContext(), 16f)), 0, courseNameString.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            courseNameString.setSpan(StyleSpan(android.graphics.Typeface.BOLD), 0, courseNameString.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            courseNameView?.text = courseNameString
        }
        teacherNameView?.text = item?.getString("createUserName")
        coverImage?.displayListCover(item?.getString("coverUrl"), 8F)
        // A null item or a missing value falls back to 0, so the count text is still formatted.
        val studyCount = item?.getLong("studyNum") ?: 0L
        partakeNumberView?.text = String.format(context.getString(R.string.discover_format_ancient_list_item_content_liveCount), CountFormatUtils.formatCountLong(context, studyCount))
        val animDrawable = liveAnimImage.drawable
        // The animation starts only when the view's drawable is an AnimationDrawable; any other
        // drawable is left static.
        if (animDrawable is AnimationDrawable) {
            animDrawable.start()
        }
        // The card is linked to this view under its own viewKey only when an item is present.
        if (item != null) {
            item.bindTo(this, item.viewKey)
        }
    }

    override fun onRecycle(item: ContentCard<*>?) {}

    override fun stopLiveAnim(item: ContentCard<*>?) {
        val animation = liveAnimImage.drawable
        if (animation is AnimationDrawable) {
            animation.stop()
        }
    }
}

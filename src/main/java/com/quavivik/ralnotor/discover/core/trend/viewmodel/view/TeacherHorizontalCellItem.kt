/*
 * Binds a teacher cell: title, cover image, and a subtitle that gets a rounded tag prefix when the
 * cell has a category name. The tag and subtitle are trimmed and joined into one string, with the
 * tag span covering only the leading tag characters.
 */
package com.quavivik.ralnotor.discover.core.trend.viewmodel.view

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.quavivik.ralnotor.discover.R
import app.proto.CellBindingView
import app.proto.ContentCard
import app.proto.DensityUtils
import app.proto.RoundedTagSpan
import app.proto.displayListAvatar

class TeacherHorizontalCellItem @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), CellBindingView {

    init {
        View.inflate(this.context, R.layout.discover_item_teacher, this)
        setBackgroundResource(R.drawable.discover_list_item_normal_selecter)
    }
    /**
     * These initializers run after the init block above because Kotlin runs them in source order;
     * the layout must already be inflated, or findViewById returns null and the cast throws.
     */
    private val coverImage: ImageView = findViewById<View>(R.id.image) as ImageView
    private val titleView: TextView = findViewById<View>(R.id.title) as TextView
    private val subtitleView: TextView = findViewById<View>(R.id.subtitle) as TextView
    private val tagView: TextView = findViewById<View>(R.id.text_tag) as TextView

    override fun bind(cell: ContentCard<*>?) {
        val categoryName = cell?.getString("categoryName")
        val tagContent: String? = if (categoryName != null) categoryName.trim() else null

        val subTitle = cell?.getString("subTitle")
        val teacherSubtitle: String? = if (subTitle != null) subTitle.trim() else null
        titleView.text = cell?.getString("title")

        val noTagSubtitle = teacherSubtitle

        // An empty or missing category name skips the span and shows the trimmed subtitle alone.
        if (!TextUtils.isEmpty(tagContent)) {
            val strokeColor=context.resources.getColor(R.color.discover_recommend_tag_stroke)
            val solidColor=context.resources.getColor(R.color.discover_recommend_tag_solid)
            val textColor=context.resources.getColor(R.color.discover_tag_text_color)
            val spannable = SpannableString(tagContent + noTagSubtitle)
            val textSize = DensityUtils.spToPx(context, 10f)
            val radius = DensityUtils.dpToPx(context,2f)
            val roundedTagSpan=RoundedTagSpan(strokeColor,solidColor,textColor,textSize.toFloat(),radius.toFloat())
            // The span runs from 0 to the trimmed tag length, so with tag "Math" and subtitle
            // "Algebra" only the first 4 characters of "MathAlgebra" are drawn as the tag.
            spannable.setSpan(roundedTagSpan, 0, tagContent!!.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            subtitleView.text = spannable
        } else {
            subtitleView.text = teacherSubtitle
        }

        displayListAvatar(coverImage, cell?.getString("coverUrl"))
        // Hands this view and the cell's payload back to the cell once the fields are set.
        cell?.bindView(this, cell.payload)
    }

    override fun onAttach(cell: ContentCard<*>?) {}

    override fun onDetach(cell: ContentCard<*>?) {}
}

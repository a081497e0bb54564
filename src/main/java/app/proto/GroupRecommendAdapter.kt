/*
 * Shows group search results in a RecyclerView. Each row has a cover image, a type badge, the
 * group id and a name built as a styled span string. When a group has a category, the name starts
 * with a padded label that CategoryTagSpan draws as white text on a nine-patch background,
 * followed by the name at 16sp; otherwise the row shows only the name. highlightKeyword colours
 * literal matches of keyword in the built text. The caller sets keyword, clickListener and
 * bindCallback, and all three are read at bind time.
 */
package app.proto

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.NinePatchDrawable
import android.support.annotation.NonNull
import android.support.annotation.Nullable
import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ReplacementSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.quavivik.ralnotor.imageloader.RequestOptionsConfig
import com.quavivik.ralnotor.model.search.GroupPropertyVo
import com.quavivik.ralnotor.search.R
import com.quavivik.ralnotor.widget.recyclerview.adapter.BaseRecyclerViewAdapter

import java.util.regex.Pattern

import kotlin.math.roundToInt

class GroupRecommendAdapter(dataList: List<GroupPropertyVo>) : BaseRecyclerViewAdapter<GroupPropertyVo>(dataList) {

    /**
     * Runs at the end of every onBindViewHolder with the bound item, so it fires again each time a
     * row is rebound while scrolling.
     */
    var bindCallback: ((GroupPropertyVo) -> Unit)? = null
    /**
     * Called with the row's item when the row root is tapped. While this is null, taps do nothing.
     */
    var clickListener: ((GroupPropertyVo) -> Unit)? = null

    /**
     * Read only while binding, so a change here shows only in rows that are bound after it.
     */
    var keyword: String? = null

    /**
     * Resolves all five child views once per inflated row. The !! makes a missing id throw when
     * the holder is created rather than later during binding.
     */
    private inner class GroupViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val headImage: ImageView
        val typeImage: ImageView
        val idText: TextView
        val nameText: TextView
        val rootView: RelativeLayout

        init {

            headImage = itemView.findViewById<ImageView>(R.id.iv_group_head)!!
            typeImage = itemView.findViewById<ImageView>(R.id.iv_group_type)!!
            idText = itemView.findViewById<TextView>(R.id.tv_group_id)!!
            nameText = itemView.findViewById<TextView>(R.id.tv_group_name)!!
            rootView = itemView.findViewById<RelativeLayout>(R.id.group_root_view)!!
        }

    }


    /**
     * The view type i is ignored, so every row inflates the same layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.cc_search_list_item_search_group, parent, false)
        return GroupViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        // Holders of any other type are left as they are.
        if (holder !is GroupViewHolder) {
            return
        }
        val groupPropertyVo = mDataList[i]
        // Uses bannerImg when it is non-empty and avatar otherwise, with 4dp rounding on all
        // corners. Both drawable arguments are the same resource.
        holder.headImage.loadRoundedStringSized(if(!TextUtils.isEmpty(groupPropertyVo.bannerImg)) groupPropertyVo.bannerImg else groupPropertyVo.avatar,
            DensityUtils2.dp(4f), RequestOptionsConfig.CCCornerType.ALL, R.drawable.cc_icon_header_background, R.drawable.cc_icon_header_background
        )
        // openType 1 together with isCharge 1 shows the charge icon, and openType 1 alone shows
        // the other icon. Any other openType hides the badge whatever isCharge is, and GONE makes
        // it take no space.
        if (groupPropertyVo.isCharge == 1 && groupPropertyVo.openType == 1) {
            holder.typeImage.setImageResource(R.drawable.cc_pic_charge)
            holder.typeImage.visibility = View.VISIBLE
        } else if (groupPropertyVo.openType == 1) {
            holder.typeImage.setImageResource(R.drawable.cc_core_group_private_icon)
            holder.typeImage.visibility = View.VISIBLE
        } else {
            holder.typeImage.visibility = View.GONE
        }
        holder.idText.text = holder.itemView.context.resources.getString(R.string.cc_search_local_search_group, groupPropertyVo.groupId)

        // Writes "" back into the list item itself, so the later append and contains calls always
        // get a string.
        if (TextUtils.isEmpty(groupPropertyVo.groupName)) {
            groupPropertyVo.groupName = ""
        }
        if (groupPropertyVo.categoryName != null && !groupPropertyVo.categoryName.isNullOrEmpty()) {
            // The two spaces on each side pad the label inside its background. For example, "Tech"
            // becomes 8 characters, so categorySize is 8 and both spans cover 0..8.
            val categoryName = "  " + groupPropertyVo.categoryName + "  "
            var stringBuilder = SpannableStringBuilder()
            stringBuilder.append(categoryName)
            val categorySize = categoryName.length
            val span = DensityUtils2.sp(10f)
            stringBuilder.setSpan(AbsoluteSizeSpan(span), 0, categorySize,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            val replacementSpan = CategoryTagSpan(holder.itemView.context)
            // The exclusive end keeps the space and name appended next from being swallowed into
            // the tag.
            stringBuilder.setSpan(replacementSpan, 0, categorySize,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            stringBuilder.append(" ")
            stringBuilder.append(groupPropertyVo.groupName)
            // This span runs from categorySize to the end, so it covers the separating space as
            // well as the name.
            val nameSize = DensityUtils2.sp(16f)
            stringBuilder.setSpan(AbsoluteSizeSpan(nameSize), categorySize, stringBuilder.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            stringBuilder.setSpan(StyleSpan(Typeface.NORMAL), categorySize, stringBuilder.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            // The match is searched across the whole built text, padded label included, so a
            // keyword can also match inside the category.
            if (!TextUtils.isEmpty(stringBuilder) && !TextUtils.isEmpty(keyword) && stringBuilder.contains(keyword!!)) {
                holder.nameText.text = highlightKeyword(stringBuilder, keyword!!)
            } else {
                holder.nameText.text = stringBuilder
            }
        } else {
            val builder = SpannableStringBuilder()
            builder.append(groupPropertyVo.groupName)
            builder.setSpan(AbsoluteSizeSpan(DensityUtils2.sp(16f)), 0,
                builder.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            builder.setSpan(StyleSpan(Typeface.NORMAL), 0, builder.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            if (!TextUtils.isEmpty(groupPropertyVo.groupName) && !TextUtils.isEmpty(keyword) && groupPropertyVo.groupName.contains(keyword!!)) {
                holder.nameText.text = highlightKeyword(builder, keyword!!)
            } else {
                holder.nameText.text = builder
            }
        }

        // A new listener is set on each bind and captures this position's item. It replaces the
        // listener from the row's previous use.
        holder.rootView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (clickListener != null) {
                    clickListener!!(groupPropertyVo)
                }
            }
        })
        if(bindCallback != null){
            bindCallback?.invoke(groupPropertyVo)
        }
    }

    /**
     * Colours every non-overlapping match in place and returns the same builder. Callers check
     * that target is non-empty first.
     */
    private fun highlightKeyword(builder: SpannableStringBuilder, target: String): SpannableStringBuilder {
        val matchString = target
        // The keyword is matched literally, not as a regular expression
        val p = Pattern.compile(Pattern.quote(matchString))
        val m = p.matcher(builder)
        // Each find resumes after the previous match, so "aa" in "aaaa" gets spans 0..2 and 2..4.
        while (m.find()) {
            builder.setSpan(ForegroundColorSpan(Color.parseColor("#FF2F5AFF")), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return builder
    }


    /**
     * Replaces the label's characters with its own drawing. Because getSize returns the measured
     * text width, the background is exactly as wide as the padded label, and the padding spaces
     * act as its margins.
     */
    private inner class CategoryTagSpan(context: Context) : ReplacementSpan() {

        /**
         * Resources are resolved when the span is created, and onBindViewHolder creates a new span
         * for every categorised row it binds.
         */
        private val textColor: Int = context.resources.getColor(android.R.color.white)
        private val tagDrawable: NinePatchDrawable = context.resources.getDrawable(R.drawable.cc_search_list_tag_category_nine) as NinePatchDrawable
        /**
         * The tag height is fixed regardless of the line height.
         */
        private val tagHeight: Int = DensityUtils2.sp(14.5f)

        override fun draw(@NonNull canvas: Canvas, text: CharSequence, start: Int, end: Int,
                          x: Float, top: Int, y: Int, bottom: Int, @NonNull paint: Paint) {

            paint.isAntiAlias = true
            paint.color = textColor
            paint.textSize = DensityUtils2.sp(10f).toFloat()

            // Background tag is centered vertically in the line
            var tagRect = RectF(x, top.toFloat(), x + measureTextWidth(paint, text, start, end), bottom.toFloat())
            // Centres the tag within bottom. With top 0, bottom 60 and tagHeight 36, marginTop is
            // 12, giving bounds from 12 to 48.
            val marginTop = (tagRect.bottom.toInt() - tagHeight) / 2
            tagDrawable.bounds = Rect(tagRect.left.toInt(), tagRect.top.toInt() + marginTop, tagRect.right.toInt(), tagRect.top.toInt() + marginTop + tagHeight)
            tagDrawable.draw(canvas)

            // Shift the text so it sits inside the tag background
            val fontMetrics = paint.fontMetricsInt
            // Continuing that example with y 45, ascent -28 and descent 7: (45+45+7-28)/2 = 34,
            // minus 48/2 = 24 gives 10. The canvas therefore shifts up 10, and the text drawn at
            // y+2 = 47 lands at 37.
            val baseline = (y + y + fontMetrics.descent + fontMetrics.ascent) / 2 - tagDrawable.bounds.bottom / 2
            // save and restore keep this translation from affecting anything drawn after the span.
            canvas.save()
            canvas.translate(x, (-baseline).toFloat())

            canvas.drawText(text, start, end, x, (y + 2).toFloat(), paint)
            canvas.restore()
        }

        private fun measureTextWidth(paint: Paint, text: CharSequence, start: Int, end: Int): Float {
            return paint.measureText(text, start, end)
        }

        /**
         * fmi is left unchanged, so the tag does not alter the line's metrics. Only its rounded
         * width is reported.
         */
        override fun getSize(
            @NonNull paint: Paint, text: CharSequence, start: Int, end: Int, @Nullable fmi: Paint.FontMetricsInt?): Int {
            return paint.measureText(text, start, end).roundToInt()
        }
    }
}

/*
 * Binds recommended-content rows in a RecyclerView list. isForViewType picks this delegate for
 * RecommendItem rows, onCreateViewHolder inflates the row layout into a RecommendViewHolder, and
 * onBindViewHolder hands off to bindItem. bindItem fills in the cover, badge, count line, title,
 * price block and tap handler, and sends an exposure event. The constructor's mode value decides
 * which set of tracking calls runs on tap and on bind. Category labels in the title are painted by
 * the inner CategoryTagSpan, which draws a nine-patch background behind small white text.
 */
package app.proto

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.NinePatchDrawable
import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ReplacementSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.google.gson.JsonObject
import com.quavivik.ralnotor.content.R
import com.quavivik.ralnotor.content.ui.content.adapter.base.ProgramBaseItemDelegate
import com.quavivik.ralnotor.content.ui.content.remote.model.ProgramRecommendCountType
import com.quavivik.ralnotor.content.ui.content.remote.model.ProgramRecommendSourceType

/**
 * mode 1 sends the recommend-specific click and exposure events with startTime, count and source
 * type; any other value sends the plain events keyed by bean.position.
 */
class ProgramRecommendDelegate(context: Context?,val mode: Int) : ProgramBaseItemDelegate(context) {

    override fun isForViewType(item: Any, position: Int): Boolean {
        // The item is cast to ContentItem before the type test, and the decision itself rests in
        // isItemType.
        return isItemType(item as ContentItem, position)
    }

    override fun onBindViewHolder(item: Any, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        bindItem(item as ContentItem, position, holder, payloads)
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val root = LayoutInflater.from(parent.context).inflate(R.layout.cc_content_item_recommend, parent, false)
        return RecommendViewHolder(root)
    }

    protected open fun isItemType(items: ContentItem, position: Int): Boolean {
        // Matches only RecommendItem instances, so bindItem can cast to RecommendItem without a
        // further check.
        return items is RecommendItem
    }

    /**
     * Holders are recycled, so every branch below sets visibility and text explicitly; otherwise a
     * row could keep a badge, price or tag from an earlier item. payloads is not read, so a
     * partial rebind redraws the whole row.
     */
    protected open fun bindItem(items: ContentItem, position: Int, viewHolder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        val holder = viewHolder as RecommendViewHolder
        val bean = items as RecommendItem
        val vo = bean.recommendVo


        // The same placeholder resource is passed for both fallback drawables.
        holder.coverView.loadStringWithSize(vo.coverUrl, DensityUtils.dp2px(holder.itemView.context, 6f), R.drawable.cc_content_program_placeholder, R.drawable.cc_content_program_placeholder)
        // hasDaKa outranks isTry: an item with both flags shows only the hasDaKa badge, and one
        // with neither hides the badge.
        if (vo.hasDaKa) {
            holder.tagView.visibility = View.VISIBLE
            holder.tagView.setImageResource(R.drawable.cc_content_icon_isdaka)
        } else if (vo.isTry) {
            holder.tagView.visibility = View.VISIBLE
            holder.tagView.setImageResource(R.drawable.cc_content_icon_istry)
        } else {
            holder.tagView.visibility = View.GONE
        }
        // Only the member-count and study-count types get a formatted count line. Any other
        // countType clears the text, so it isn't left over from a recycled row.
        if (vo.countType == ProgramRecommendCountType.MEMBER_COUNT.countType)
            holder.descView.text = resources.getString(R.string.cc_content_recommend_charge_group, NumberFormats.formatWanCount(context, vo.showCount))
        else if (vo.countType == ProgramRecommendCountType.STUDY_COUNT.countType)
            holder.descView.text = resources.getString(R.string.cc_content_recommend_public_group, NumberFormats.formatWanCount(context, vo.showCount))
        else
            holder.descView.text = ""

        val categoryName = vo.categoryName
        // With no category, the whole title becomes 16sp bold and there is no tag.
        if (categoryName == null || categoryName.length == 0) {
            val spannableString = SpannableStringBuilder()
            spannableString.append(vo.contentName)
            spannableString.setSpan(AbsoluteSizeSpan(DensityUtils2.sp2px(16f)), 0, spannableString.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            spannableString.setSpan(StyleSpan(Typeface.BOLD), 0, spannableString.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            holder.nameView.text = spannableString
        } else {
            // The two spaces on each side widen the tag so its background extends past the label.
            // For "Art" the tag is 7 chars, covering 0..7 at 10sp, then a separator space at 7 and
            // the title from 8.
            val tag = "  " + categoryName + "  "
            val spannableString = SpannableStringBuilder()
            spannableString.append(tag)
            spannableString.setSpan(AbsoluteSizeSpan(DensityUtils2.sp2px(10f)), 0, tag.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            // SPAN_INCLUSIVE_EXCLUSIVE keeps the replacement span from growing over the text
            // appended at its end, so the title is not drawn as part of the tag.
            spannableString.setSpan(CategoryTagSpan(context), 0, tag.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            spannableString.append(" ")
            spannableString.append(vo.contentName)
            // These spans start at tag.length, so the separator space takes the 16sp bold style
            // together with the title.
            spannableString.setSpan(AbsoluteSizeSpan(DensityUtils2.sp2px(16f)), tag.length, spannableString.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            spannableString.setSpan(StyleSpan(Typeface.BOLD), tag.length, spannableString.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            holder.nameView.text = spannableString
        }


        // Default price layout: only groupDesc1 is visible. The two discount branches below turn
        // groupDesc2 and groupDesc3 back on.
        holder.groupDescLayout.visibility = View.VISIBLE
        holder.groupDesc2.visibility = View.GONE
        holder.groupDesc3.visibility = View.GONE
        // Paid items with an activityName show the current price, the struck-through original
        // price and the activity name. Otherwise, coupon items show the same prices with a coupon
        // label. Other paid items show only the original price, and free items show the free
        // string.
        if (vo.isCharge) {
            if (!TextUtils.isEmpty(vo.activityName)) {
                holder.groupDesc2.visibility = View.VISIBLE
                holder.groupDesc3.visibility = View.VISIBLE
                holder.groupDesc3.text = vo.activityName
                holder.groupDesc1.text = resources.getString(R.string.cc_content_recommend_currency, formatPrice(vo.currentPrice))
                val originalPrice = resources.getString(R.string.cc_content_recommend_currency, formatPrice(vo.originalPrice))
                val string = SpannableString(originalPrice)
                string.setSpan(StrikethroughSpan(), 0, string.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                holder.groupDesc2.setText(string)
            } else if (vo.isCoupon) {
                holder.groupDesc2.visibility = View.VISIBLE
                holder.groupDesc3.visibility = View.VISIBLE
                holder.groupDesc3.text = resources.getString(R.string.cc_content_recommend_have_coupon)
                holder.groupDesc1.text = resources.getString(R.string.cc_content_recommend_currency, formatPrice(vo.currentPrice))
                val originalPrice = resources.getString(R.string.cc_content_recommend_currency, formatPrice(vo.originalPrice))
                val string = SpannableString(originalPrice)
                string.setSpan(StrikethroughSpan(), 0, string.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                holder.groupDesc2.setText(string)
            } else
                holder.groupDesc1.text = resources.getString(R.string.cc_content_recommend_currency, formatPrice(vo.originalPrice))
        } else
            holder.groupDesc1.text = resources.getString(R.string.cc_content_recommend_free)

        // The listener captures vo and bean from this bind, and it is replaced on every rebind.
        holder.layoutView.setOnClickListener {
            // ignore repeated taps in quick succession
            if (FastClickChecker.isFastClick()) {
                return@setOnClickListener
            }
            // With no linkUrl, the content is opened by id through ChatService. The ?. call does
            // nothing if that service is not found. A non-empty linkUrl is opened in the browser
            // instead.
            if (android.text.TextUtils.isEmpty(vo.linkUrl))
                ServiceLocator2.getInstance().getService(ChatService::class.java)?.openContent(context, vo.contentId.toString())
            else
                BrowserLauncher.getInstance().openUrl(context, "", vo.linkUrl)
            if (mode == 1)
                // The click event for mode 1 carries the row's index, category and source type,
                // mapped from dataSource.
                TrackUtils.trackRecommendClick(context, "${bean.startTime}",bean.url,"group",
                        "${vo.contentId}", vo.index, vo.categoryName, ProgramRecommendSourceType.fromDataSource(vo.dataSource))
            else
                TrackUtils.trackClick(context, "${bean.position}", vo.contentId.toString())
        }
        // The exposure event fires on every bind, so a row that scrolls back into view and is
        // rebound is reported again. eventProperties is sent only in mode 1.
        val eventProperties = JsonObject()
        eventProperties.addProperty("type","group")
        eventProperties.addProperty("contentid",vo.contentId)
        eventProperties.addProperty("contentlabel",vo.categoryName)
        eventProperties.addProperty("serial_no",vo.index)
        if(mode == 1) {
            TrackUtils.trackRecommendExposure(context,"${bean.startTime}",TrackUtils.formatCount(bean.count),resources.getString(R.string.cc_content_tab_recommend),JsonUtils2.toJsonString(eventProperties),ProgramRecommendSourceType.fromDataSource(vo.dataSource))
        }else
            TrackUtils.trackExposure(context,"${bean.position}",vo.contentId.toString())
    }

    /**
     * Float.toString yields a form like "9.0" for 9f, and that string is what trimTrailingZeros
     * receives.
     */
    private fun formatPrice(price: Float): String {
        return NumberFormats.trimTrailingZeros(price.toString())
    }


    companion object {
        const val TYPE_TAB = 0x1
        const val TYPE_LIST = 0x2
    }

    /**
     * Views are looked up once per holder. The !! makes holder creation throw if the layout lacks
     * any of these ids.
     */
    private inner class RecommendViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val layoutView = itemView.findViewById<View>(R.id.content_recommend_item_layout)!!
        val coverView = itemView.findViewById<ImageView>(R.id.content_recommend_cover_iv)!!
        val tagView = itemView.findViewById<ImageView>(R.id.content_recommend_tag_iv)!!
        val nameView = itemView.findViewById<TextView>(R.id.content_recommend_name)!!
        val descView = itemView.findViewById<TextView>(R.id.content_recommend_desc)!!
        val groupDescLayout = itemView.findViewById<RelativeLayout>(R.id.content_recommend_group_desc_layout)!!
        val groupDesc1 = itemView.findViewById<TextView>(R.id.content_recommend_group_desc_1)!!
        val groupDesc2 = itemView.findViewById<TextView>(R.id.content_recommend_group_desc_2)!!
        val groupDesc3 = itemView.findViewById<TextView>(R.id.content_recommend_group_desc_3)!!

    }

    /**
     * Each bind that shows a category creates its own CategoryTagSpan. It replaces the padded tag
     * text with a drawn background plus text.
     */
    private inner class CategoryTagSpan(context: Context) : ReplacementSpan() {
        private val textColor = context.resources.getColor(android.R.color.white)
        private val background = context.resources.getDrawable(R.drawable.cc_content_list_tag_category_nine) as NinePatchDrawable
        private val tagHeight = DensityUtils2.sp2px(14.5f)

        override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
            // The width comes from the incoming paint, and fm is left untouched, so the tag does
            // not change the line height.
            return Math.round(measureText(paint, text, start, end))
        }

        /**
         * The shared paint is reconfigured to white 10sp anti-aliased text before measuring and
         * drawing.
         */
        override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
            paint.isAntiAlias = true
            paint.color = textColor
            paint.textSize = DensityUtils2.sp2px(10f).toFloat()
            val rect = RectF(x, top.toFloat(), x + measureText(paint, text, start, end), bottom.toFloat())
            // The background is tagHeight tall and placed at top + (bottom - tagHeight) / 2. For
            // top 0, bottom 60 and tagHeight 40, the bounds run from 10 to 50.
            background.bounds = Rect(rect.left.toInt(), rect.top.toInt() + (rect.bottom.toInt() - tagHeight) / 2, rect.right.toInt(), rect.top.toInt() + (rect.bottom.toInt() - tagHeight) / 2 + tagHeight)
            background.draw(canvas)
            val fmiTag = paint.fontMetricsInt
            // The middle of the text box is (2y + ascent + descent) / 2; bounds.bottom / 2 is
            // subtracted from it. For y=45, ascent -28, descent 7 and bounds.bottom 50: 69/2=34
            // minus 25 gives offsetY 9, so the text is shifted up 9px.
            val offsetY = (fmiTag.descent + y + y + fmiTag.ascent) / 2 - background.bounds.bottom / 2
            // save/restore keeps the translation from carrying over to the title text drawn after
            // the tag.
            canvas.save()
            canvas.translate(0f, -offsetY.toFloat())
            // The baseline is moved down a further 2px after the translation.
            canvas.drawText(text, start, end, x, y.toFloat() + 2, paint)
            canvas.restore()
        }

        private fun measureText(paint: Paint, text: CharSequence, start: Int, end: Int): Float {
            return paint.measureText(text, start, end)
        }
    }
}

/*
 * Lists assignment drafts for import as a single-choice list. Each title starts with a small tag
 * image, chosen by the item type, and any search keyword in it is shown in a highlight colour.
 * Tapping a row toggles selectedId, whose setter reports the change to the callback, and then the
 * whole list rebinds so the radio images follow. The two tag spans are built on first use and then
 * cached, so all rows share them.
 */
package app.proto

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.quavivik.ralnotor.group.space.R
import com.quavivik.ralnotor.group.space.remote.model.vo.AssignmentDraftSearchV0
import com.quavivik.ralnotor.group.space.view.TextViewSpanEllipsize
import com.quavivik.ralnotor.widget.recyclerview.adapter.BaseRecyclerViewAdapter
import com.quavivik.ralnotor.widget.span.CenterAlignImageSpan

class LibraryImportAdapter(data: List<AssignmentDraftSearchV0>,
                           selectorChange: (selectedId: Long?) -> Unit)
    : BaseRecyclerViewAdapter<AssignmentDraftSearchV0>(data) {

    /**
     * Each cached span is created once, with the context of the first holder that needs it, and
     * reused for every later row.
     */
    var customTagSpan: SpannableString? = null
    var pagerTagSpan: SpannableString? = null
    var items: List<AssignmentDraftSearchV0> = data
    var selectorChangeListener: (selectedId: Long?) -> Unit = selectorChange
    // Every change of the selection is reported to the listener
    var selectedId: Long? = null
        set(value) {
            field = value
            // The expression `value ?: null` yields value unchanged, so the listener gets null
            // when the selection is cleared.
            selectorChangeListener.invoke(value ?: null)
        }

    /**
     * The keyword is read on each bind, so a change only shows once rows are rebound.
     */
    var searchKeyword: String? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val contentView = LayoutInflater.from(parent.context).inflate(R.layout.cc_group_space_view_assignment_library_import_item, parent, false)
        return ImportViewHolder(contentView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ImportViewHolder

        holder.let {
            val item = items[position]
            // Type 3 gets the pager tag at 28 by 15 dp, and every other type gets the custom tag
            // at 37 by 15 dp.
            val span = if (item.type == 3) {
                if (pagerTagSpan == null) {
                    pagerTagSpan = createTagSpan(R.drawable.cc_group_space_assignment_tag_pager, holder.itemView.context, 28F, 15F)
                }
                pagerTagSpan
            } else {
                if (customTagSpan == null) {
                    customTagSpan = createTagSpan(R.drawable.cc_group_space_assignment_tag_custom, holder.itemView.context, 37F, 15F)
                }
                customTagSpan
            }


            holder.titleView.setMaxLines(2)

            // The title is built as the one-character tag span, then a space, then the item title.
            val titleBuilder = SpannableStringBuilder(span)
            titleBuilder.append(" ")
            val keyword = searchKeyword
            if (keyword != null && keyword.isNotEmpty()) {
                val searchTitle = SpannableString(item.title)
                try {
                    // The search is case-insensitive and finds only the first match. For example,
                    // the keyword "math" in "Basic Math" gives startIndex 6, so the colour spans
                    // characters 6 to 10.
                    val startIndex = item.title.indexOf(searchKeyword ?: "", 0, true)
                    val span = ForegroundColorSpan(holder.itemView.context.resources.getColor(R.color.cc_group_space_import_item_highlight_color))
                    // With no match (startIndex -1), the title is appended without any colour.
                    if (startIndex >= 0) searchTitle.setSpan(span, startIndex, startIndex + (searchKeyword?.length ?: 0), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    titleBuilder.append(searchTitle)

                } catch (e: Exception) {
                }
                it.titleView.setText(titleBuilder)
            } else {
                titleBuilder.append(item.title)
                it.titleView.setText(titleBuilder)

            }


            var imageResId = R.drawable.cc_comment_radio_bg_normal
            // The selected image is used only when the selection is non-null and equals this
            // item's id.
            if (selectedId != null && selectedId == item.id) {
                imageResId = R.drawable.cc_comment_radio_bg_select
            }
            it.checkboxView.setImageDrawable(it.itemView.context.resources.getDrawable(imageResId))

            it.itemView.setOnClickListener {
                // Tapping the selected row clears the selection, and tapping any other row moves
                // it there.
                if (selectedId == null || selectedId != item.id) {
                    selectedId = item.id
                } else {
                    selectedId = null
                }
                // Rebinding every row resets the radio image of the previously selected row.
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Returns a single "." character that carries a centred image span, so the drawable takes the
     * place of the dot. The size is converted from dp to pixels and set as the drawable bounds.
     */
    private fun createTagSpan(drawableRes: Int, context: Context, widthDp: Float, heightDp: Float): SpannableString {
        val imageWidth = DensityUtils.dp2px(context, widthDp)
        val imageHeight = DensityUtils.dp2px(context, heightDp)
        val span = SpannableString(".")

        val drawable = context.resources.getDrawable(drawableRes)
        drawable.setBounds(0, 0, imageWidth, imageHeight)
        val span1 = CenterAlignImageSpan(drawable)
        span.setSpan(span1, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        return span
    }


    class ImportViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val checkboxView = view.findViewById<View>(R.id.checkbox_image_view) as ImageView
        /**
         * The title view in the layout must be a TextViewSpanEllipsize, or this cast throws.
         */
        val titleView = view.findViewById<View>(R.id.title) as TextViewSpanEllipsize
    }
}

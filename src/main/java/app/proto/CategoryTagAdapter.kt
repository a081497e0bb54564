/*
 * Shows interest tags as a list of category groups, each with a name, an icon and its child tags
 * laid out in a FlowLayout. One list position, dividerPosition, is a divider row instead of a
 * group. Tapping a tag flips the selected flag on its CategoryVo in place, updates the view and
 * reports the item to selectListener.
 */
package app.proto

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.quavivik.ralnotor.interestguide.R
import com.quavivik.ralnotor.interestguide.vo.CategoryVo
import com.quavivik.ralnotor.widget.recyclerview.adapter.HFRecyclerViewAdapter
import org.apmem.tools.layouts.FlowLayout

/**
 * 兴趣标签适配器
 */
class CategoryTagAdapter(dataList: MutableList<CategoryVo>, val dividerPosition: Int = 0) : HFRecyclerViewAdapter<CategoryVo>(dataList) {

    /**
     * Called after a tag's selected flag has been flipped, with the same CategoryVo, so it sees
     * the new state; null means taps only toggle.
     */
    var selectListener: ((CategoryVo) -> Unit)? = null

    private val selectViewType: Int = 1

    private val lineViewType: Int = 2

    override fun bindView(holder: RecyclerView.ViewHolder?, position: Int) {
        if (holder is CategoryViewHolder) {
            val vo = mDataList[position]
            holder.parentName.text = vo.categoryName
            holder.parentIcon.setImageResource(vo.parentResId)
            // Holders are recycled, so the previous group's tags must be cleared first or they
            // would pile up in the FlowLayout.
            holder.categoryLayout.removeAllViews()
            holder.categoryLayout.gravity = Gravity.LEFT
            // A group with null or empty children shows only its name and icon.
            if (!CollectionUtils.isEmpty(vo.children)) {
                vo.children!!.forEach {
                    holder.categoryLayout.addView(createTagView(holder.itemView.context, it))
                }
            }
        }
    }

    private fun createTagView(context: Context, vo: CategoryVo): View {
        val view = LayoutInflater.from(context).inflate(R.layout.interest_tag_item, null)
        val textView = view.findViewById<TextView>(R.id.interest_tag_text)!!
        textView.text = vo.categoryName
        textView.setBackgroundResource(vo.categoryResId)
        textView.isSelected = vo.categorySelected
        textView.setOnClickListener {
            // The flag lives on the data item, so a later rebind of this group restores the
            // selection shown here.
            vo.categorySelected = !vo.categorySelected
            textView.isSelected = vo.categorySelected
            selectListener?.invoke(vo)
        }
        return view
    }

    override fun getViewType(position: Int): Int {
        // Only one position is a divider; with the default 0 the first item becomes a divider and
        // its data is never bound, because bindView skips non-category holders.
        return if (position == dividerPosition) {
            lineViewType
        } else {
            selectViewType
        }
    }

    override fun generateViewHolder(group: ViewGroup?, position: Int): RecyclerView.ViewHolder {
        // Inflates the group layout only when the incoming value equals selectViewType (1); any
        // other value gets the divider layout.
        return if (selectViewType == position) {
            val v = LayoutInflater.from(group!!.context).inflate(R.layout.item_category_select, group, false)
            CategoryViewHolder(v)
        } else {
            val v = LayoutInflater.from(group!!.context).inflate(R.layout.item_category_line, group, false)
            LineViewHolder(v)
        }
    }

    class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var parentIcon: ImageView = itemView.findViewById<ImageView>(R.id.parent_icon)!!

        var parentName: TextView = itemView.findViewById<TextView>(R.id.parent_name)!!

        var categoryLayout: FlowLayout = itemView.findViewById<FlowLayout>(R.id.category_layout)!!
    }

    class LineViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}

/*
 * Feeds an expandable list with exactly one group, the PromotersPowerGroupVo passed in, and its
 * children are the entries of that group's promoterInfoVoList. The group row shows the tip text,
 * an arrow that follows the expanded state, and a mark when the group is checked. Each child row
 * shows a name, a monthly order count and a checkbox image taken from the item's isSelect. Views
 * are recycled through holder tags, and every bind reads the current data, so a changed selection
 * flag shows only when its row is bound again.
 */
package app.proto

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.TextView
import com.quavivik.ralnotor.distribution.R
import com.quavivik.ralnotor.model.business.PromoterInfoVo
import com.quavivik.ralnotor.model.business.PromotersPowerGroupVo

/**
 * 期望对更多数据集合进行checkbox操作后的adapter
 */
class PromoterSelectAdapter : BaseExpandableListAdapter {

    /***
     * 期望数据
     */
    val promotersPowerGroupVo: PromotersPowerGroupVo

    /**
     * 指定人标题
     */
    val promoterTips: String

    val context: Context

    constructor(promotersPowerGroupVo: PromotersPowerGroupVo, promoterTips: String, context: Context) {
        this.promotersPowerGroupVo = promotersPowerGroupVo
        this.promoterTips = promoterTips
        this.context = context
    }

    /**
     * groupPosition is ignored because there is only one group, and childPosition indexes
     * promoterInfoVoList directly.
     */
    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        return promotersPowerGroupVo.promoterInfoVoList.get(childPosition)
    }

    /**
     * The id is just the position, and since hasStableIds returns false the list does not expect
     * it to stay with an item.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    /**
     * Inflates the row and caches its views in a ChildHolder only when no recycled view is given.
     * A recycled view's tag is cast to ChildHolder, which holds because this adapter sets that
     * tag.
     */
    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View {
        var convertView = convertView
        var holder: ChildHolder? = null
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.promote_list_item_group_promoter_child, parent, false)
            holder = ChildHolder()
            holder!!.ivChildCheck = convertView.findViewById<View>(R.id.iv_promoter_check) as ImageView
            holder!!.tvUserName = convertView.findViewById<View>(R.id.tv_promoter_name) as TextView
            holder!!.tvOrderCount = convertView.findViewById<View>(R.id.tv_order_count) as TextView
            holder!!.lineView = convertView.findViewById<View>(R.id.view_line)!!
            convertView.setTag(holder)
        } else {
            holder = convertView.getTag() as ChildHolder

        }
        val vo = promotersPowerGroupVo.promoterInfoVoList.get(childPosition)
        // Shows nickName, falling back to userName when nickName is null or empty.
        holder!!.tvUserName.setText(if (!TextUtils.isEmpty(vo.nickName)) vo.nickName else vo.userName)
        // Fills the promote_month_order_count string with the count as text.
        holder!!.tvOrderCount.setText(context!!.getString(R.string.promote_month_order_count, vo.monthOrderCount.toString()))
        holder!!.ivChildCheck.setImageResource(if (vo.isSelect) R.drawable.promote_icon_checkbox_select else R.drawable.promote_icon_checkbox_normal)

        // The divider is hidden only under the last child: in a list of 3, positions 0 and 1 show
        // it and position 2 does not.
        if (childPosition != promotersPowerGroupVo.promoterInfoVoList.size - 1) {
            holder!!.lineView.visibility = View.VISIBLE
        } else {
            holder!!.lineView.visibility = View.GONE
        }
        return convertView!!
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        // A null list counts as zero children.
        return promotersPowerGroupVo.promoterInfoVoList?.size ?: 0
    }

    override fun getGroup(groupPosition: Int): Any {
        return this.promotersPowerGroupVo
    }

    override fun getGroupCount(): Int {

        // There is always exactly one group, the whole PromotersPowerGroupVo.
        return 1
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View {
        var convertView = convertView
        var holder: GroupHolder? = null
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.promote_list_item_group_promoter_group, parent, false)
            holder = GroupHolder()
            holder!!.ivGroupCheck = convertView.findViewById<View>(R.id.iv_promote_group_select_all) as ImageView
            holder!!.tvPartialPromtersTips = convertView.findViewById<View>(R.id.tv_partial_promoters_tips) as TextView
            holder!!.ivArrow = convertView.findViewById<View>(R.id.iv_partial_arrow) as ImageView
            // The tip text is set only at inflation, because promoterTips is fixed for the
            // adapter's life.
            holder!!.tvPartialPromtersTips.setText(promoterTips)
            convertView.setTag(holder)
        } else {
            holder = convertView.getTag() as GroupHolder
        }
        // The arrow points down when the group is expanded and up when it is collapsed.
        if (isExpanded) {
            holder!!.ivArrow.setImageResource(R.drawable.promote_icon_arrow_down)
        } else {
            holder!!.ivArrow.setImageResource(R.drawable.promote_icon_arrow_up)
        }

        // Only a true isChecked shows the mark. Otherwise the image is cleared, because a recycled
        // row may still show it.
        if (promotersPowerGroupVo.isChecked == true) {
            holder!!.ivGroupCheck.setImageResource(R.drawable.promote_icon_select_normal)
        } else {
            holder!!.ivGroupCheck.setImageDrawable(null)
        }

        return convertView!!
    }

    override fun hasStableIds(): Boolean {

        return false
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {


        return true
    }

    /**
     * Caches a child row's views so that a recycled row skips findViewById.
     */
    inner class ChildHolder {
        lateinit var ivChildCheck: ImageView
        lateinit var tvUserName: TextView
        lateinit var tvOrderCount: TextView
        lateinit var lineView: View
    }


    /**
     * Caches the group row's views for the same reuse.
     */
    inner class GroupHolder {
        lateinit var ivGroupCheck: ImageView
        lateinit var tvPartialPromtersTips: TextView
        lateinit var ivArrow: ImageView


    }


}

/*
 * A RecyclerView adapter with one extra leading row: adapter position 0 is the header and every
 * later position p shows items[p - 1]. Row clicks are passed to the optional listener, which gets
 * item indexes rather than adapter positions.
 */
package app.proto

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.quavivik.ralnotor.group.space.R
import com.quavivik.ralnotor.group.space.remote.model.vo.AssignmentWithGroupItemVo

/**
 * The assignments a teacher published, by group: a header row ("all assignments"), then one row a
 * group with its number of assignments.
 */
class AssignmentGroupAdapter(private val items: List<AssignmentWithGroupItemVo>, private val listener: ItemListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface ItemListener {
        fun onHeaderClick()

        fun onItemClick(position: Int, businessId: Int, groupName: String?)
    }

    /**
     * The +1 is the header, so an empty list still shows the header row.
     */
    override fun getItemCount(): Int = items.size + 1

    /**
     * View type 0 is the header and 1 a group row; onCreateViewHolder picks the layout by the same
     * two codes.
     */
    override fun getItemViewType(position: Int): Int = if (position == 0) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = if (viewType == 0) R.layout.cc_group_space_assignment_item_header else R.layout.cc_group_space_assignment_item_post_group
        // The holder is a bare anonymous subclass, so each bind looks its views up again by id.
        return object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position == 0) {
            // The header binds no data. With a null listener, clicks on any row do nothing.
            holder.itemView.setOnClickListener { listener?.onHeaderClick() }
            return
        }
        // The header shifts every row by one: adapter position 3 shows items[2].
        val item = items[position - 1]
        val groupName = item.businessInfo?.groupName
        (holder.itemView.findViewById<View>(R.id.text_assignment_group_name) as TextView).text = groupName
        (holder.itemView.findViewById<View>(R.id.text_assignment_group_count) as TextView).text =
                holder.itemView.context.getString(R.string.cc_group_space_assignment_count_format, item.taskTotalCount)
        // The listener gets position - 1, the index into items. groupName is null when the item
        // has no businessInfo, and the name view is then left empty.
        holder.itemView.setOnClickListener(View.OnClickListener { listener?.onItemClick(position - 1, item.businessId, groupName) })
    }
}

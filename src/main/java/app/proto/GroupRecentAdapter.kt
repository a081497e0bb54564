/*
 * Shows a list of GroupVo entries as RecyclerView rows. onCreateViewHolder inflates one row layout
 * into a GroupViewHolder, and onBindViewHolder hands that holder and its position to bindItem.
 * bindItem reads the entry at that position and fills the row: the group name with at most one
 * trailing badge, a live indicator taken from a cache keyed by groupId, and the avatar. It also
 * wires two click listeners that pass the entry to the constructor callbacks. The row count is
 * always dataList.size.
 */
package app.proto

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.quavivik.ralnotor.group.R
import com.quavivik.ralnotor.model.business.GroupVo
import com.quavivik.ralnotor.model.business.group.TGroupBaseActiveInfoVo

/**
 *
 * 圈子频道列表适配器

 */
class GroupRecentAdapter(
    var context: Context,
    var dataList: List<GroupVo>,
    var deleteCallback: (GroupVo) -> Unit,
    val itemClickCallback: (GroupVo) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    //region public interface
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because viewType is ignored and createItemViewHolder is the only source
        // of holders, so every holder is a GroupViewHolder.
        bindItem(holder as GroupViewHolder, position)
    }

    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): RecyclerView.ViewHolder? {
        return createItemViewHolder(group, viewType)
    }

    /**
     * 创建圈子列表项ViewHolder
     */
    fun createItemViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
        // attachToRoot is false because RecyclerView attaches rows itself; passing parent still
        // lets the row's root layout params resolve against it.
        val itemLayoutView = LayoutInflater.from(parent.context).inflate(R.layout.cc_group_item_recent_group_item, parent, false)
        return GroupViewHolder(itemLayoutView)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    fun bindItem(viewHolder: GroupViewHolder, position: Int) {
        val group = dataList.get(position)
        // Badges follow a priority: charged beats private, and private beats verified, so isCharge
        // == 1 with openType == 1 shows only the charge icon. Every branch, the clearing one
        // included, sets the drawable so a recycled row never keeps the previous group's badge.
        viewHolder?.groupNameView?.let {
            //团队名称
            viewHolder?.groupNameView?.setText(group.groupName)
        }
        // 是否收费圈子
        if (group.isCharge == 1) {
            //增加收费标记
            viewHolder?.groupNameView?.setCompoundDrawablesWithIntrinsicBounds(null, null,
                ContextCompat.getDrawable(context, R.drawable.cc_pic_charge), null)
        }  else if(group.openType == 1) {
            //增加私密标记
            viewHolder?.groupNameView?.setCompoundDrawablesWithIntrinsicBounds(null, null,
                ContextCompat.getDrawable(context, R.drawable.cc_group_private), null)
        } else if (group.groupType == 1) {
            //增加认证标记
            viewHolder?.groupNameView?.setCompoundDrawablesWithIntrinsicBounds(null, null,
                ContextCompat.getDrawable(context, R.drawable.cc_pic_vip), null)
        } else {
            //清除标记
            viewHolder?.groupNameView?.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        }
        // A missing cache entry, or any status other than 1, leaves the live indicator hidden.
        val value = ProxyFactory.getInstance().tCacheProxy.cache.get(group.groupId) as TGroupBaseActiveInfoVo?
        val isLive = if(value != null && value!!.status == 1) true else false

        // Both branches set visibility so a recycled row does not keep a stale indicator.
        if(isLive) {
            viewHolder?.liveSymbolView?.visibility = View.VISIBLE
        } else {
            viewHolder?.liveSymbolView?.visibility = View.GONE
        }

        viewHolder?.avatarView?.let {
            var groupAvatar = group.groupAvatar
            // A null avatar is passed to loadImage as an empty string.
            if(groupAvatar == null) {
                groupAvatar = ""
            }
            viewHolder?.avatarView?.loadImage(groupAvatar)
        }

        // Listeners are set again on every bind so each one captures the group bound now, not the
        // group from the holder's earlier use.
        viewHolder?.recentOptView?.setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View) {
                deleteCallback?.invoke(group)
            }
        })

        viewHolder?.rootLayout?.setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View) {
                itemClickCallback?.invoke(group)
            }
        })

    }

    //endregion

    //region data structure
    class GroupViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var rootLayout: View = itemView.findViewById(R.id.rl_content) as View
        var avatarView: ImageView = itemView.findViewById(R.id.ivAvatar) as ImageView
        var liveSymbolView: ImageView = itemView.findViewById(R.id.image_live_symbol) as ImageView
        var groupNameView: TextView = itemView.findViewById(R.id.group_name_tv) as TextView
        var recentOptView: TextView = itemView.findViewById(R.id.text_recent_opt) as TextView
    }
    //endregion
}

/*
 * Displays one card per CourseItem in a grid, showing the group name, avatar, a charge badge, the
 * group ID, and either a poster preview or a placeholder. onCreateViewHolder fixes each card's
 * poster height from the screen width and the span count. onBindViewHolder resets the recycled
 * holder and then bindItem fills it and wires its clicks. Every tap is forwarded to
 * PosterActionListener with the adapter position captured at bind time.
 */
package app.proto

import android.graphics.Bitmap
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.quavivik.ralnotor.R
import com.quavivik.ralnotor.module.poster.vo.CourseItem
import com.quavivik.ralnotor.widget.recyclerview.BaseViewHolder
import com.quavivik.ralnotor.widget.recyclerview.adapter.BaseRecyclerViewAdapter
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener

class PosterGroupAdapter(dataList: MutableList<CourseItem>, var spanCount: Int, var actionListener: PosterActionListener) : BaseRecyclerViewAdapter<CourseItem>(dataList) {

    /**
     * Converted once when the adapter is constructed and reused for every card height.
     */
    private var padding = DensityUtils2.dpToPx(12f)
    private val aspectRatio = 1.8

    /**
     * Only swaps the list reference; the caller must trigger a RecyclerView refresh for the new
     * items to appear.
     */
    fun setDataList(dataList: MutableList<CourseItem>) {
        mDataList = dataList
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = mDataList[position]
        (holder as BaseViewHolder).reset()
        if (holder is PosterViewHolder) {
        bindItem(holder, data, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val contentView = LayoutInflater.from(parent.context).inflate(R.layout.poster_group_choose_item,parent,false)
        val holder = PosterViewHolder(contentView)
        val width = contentView.context.resources.displayMetrics.widthPixels / spanCount

        // The poster width is the column width minus 3.5 paddings, scaled by 1.8 for a tall card;
        // with a 1080 px screen, spanCount 2 and padding 36, the result is (540 - 126) * 1.8 =
        // 745.2, truncated to 745.
        val posterHeight = ((width - (padding / 2 + padding + padding * 2)) * aspectRatio).toInt()
        holder.posterRoot.layoutParams.height = posterHeight
        holder.noPosterRoot.layoutParams.height = posterHeight

        return holder
    }

    private fun bindItem(holder:PosterViewHolder, item:CourseItem, position: Int) {
        holder.groupNameView.text = item.groupName
        ImageLoaderHelper.getHeadPicLoader().displayImage(item.avatar, holder.avatarView)
        val isCharge = item.isCharge
        val chargeType = CourseItem.GROUP_CHARGE
        // Shown only when isCharge is non-null and equals GROUP_CHARGE; null hides the badge.
        holder.chargeIcon.visibility = if (isCharge != null && isCharge == chargeType) View.VISIBLE else View.GONE
        holder.groupIdView.text = String.format(getString4(R.string.charge_group_id),item.groupId)

        // A missing posterInfo or a posterId of zero or less counts as no poster and shows the
        // placeholder.
        val posterId = item.posterInfo?.posterId ?: 0L
        if (posterId <= 0) {
            holder.posterRoot.visibility = View.GONE
            holder.noPosterRoot.visibility = View.VISIBLE

            // The "_none" images give the action buttons their no-poster look; the buttons still
            // get click listeners below.
            holder.deleteButton.setImageResource(R.drawable.poster_del_none)
            holder.editButton.setImageResource(R.drawable.poster_edt_none)
            holder.shareButton.setImageResource(R.drawable.poster_shr_none)
        } else {
            holder.posterRoot.visibility = View.VISIBLE
            holder.noPosterRoot.visibility = View.GONE

            holder.deleteButton.setImageResource(R.drawable.poster_del)
            holder.editButton.setImageResource(R.drawable.poster_edt)
            holder.shareButton.setImageResource(R.drawable.poster_shr)

            // Both views are made visible on every bind because a recycled holder may have had one
            // hidden by an earlier load.
            holder.loadingImage.visibility = View.VISIBLE
            holder.posterImage.visibility = View.VISIBLE
            ImageLoaderHelper.getHeadPicLoader().displayImage(item.posterInfo?.posterImgUrl, holder.posterImage,
                    object : SimpleImageLoadingListener() {
                        override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
                            holder.loadingImage.visibility = View.GONE
                        }

                        // On failure the poster image is hidden and the loading image stays
                        // visible.
                        override fun onLoadingFailed(imageUri: String?, view: View?, failReason: FailReason?) {
                            holder.posterImage.visibility = View.GONE
                        }
                    })
        }


        // The local names do not match the views they wrap: the delete button's parent triggers
        // onDeleteClick, the edit button's parent onEditClick, and the share button's parent
        // onShareClick.
        val shareButton = holder.deleteButton.parent as View
        val editButton = holder.editButton.parent as View
        val deleteButton = holder.shareButton.parent as View

        // Each listener captures position as an Int at bind time, so the callbacks report that
        // value until the item is bound again.
        deleteButton.setOnClickListener {
            actionListener.onShareClick(position)
        }
        editButton.setOnClickListener {
            actionListener.onEditClick(position)
        }
        shareButton.setOnClickListener {
            actionListener.onDeleteClick(position)
        }


        // Tapping either the poster preview or the placeholder opens editing, the same action as
        // the edit button.
        holder.posterRoot.setOnClickListener {
            actionListener.onEditClick(position)
        }
        holder.noPosterRoot.setOnClickListener {
            actionListener.onEditClick(position)
        }

    }

    /**
     * Implemented by the hosting screen; every callback receives the adapter position of the
     * tapped card.
     */
    interface PosterActionListener {
        fun onShareClick(position: Int)
        fun onImageClick(position: Int)
        fun onEditClick(position: Int)
        fun onDeleteClick(position: Int)
    }

    /**
     * Looks up every child view once in the constructor; the casts and the non-null assertions
     * fail at creation if the layout lacks one of these IDs.
     */
    class PosterViewHolder(itemView: View) : BaseViewHolder(itemView) {
        var groupNameView: TextView =  itemView.findViewById<View>(R.id.group_name) as TextView
        var avatarView: ImageView = itemView.findViewById<View>(R.id.group_avatar) as ImageView
        var chargeIcon: ImageView =  itemView.findViewById<View>(R.id.icon_charge) as ImageView
        var groupIdView: TextView = itemView.findViewById<View>(R.id.group_id) as TextView
        var posterRoot: View = itemView.findViewById<View>(R.id.poster_root)!!
        var noPosterRoot: View = itemView.findViewById<View>(R.id.not_have_poster_root)!!
        var posterImage: ImageView = itemView.findViewById<View>(R.id.poster_image) as ImageView
        var loadingImage: ImageView = itemView.findViewById<View>(R.id.loading_image) as ImageView
        var deleteButton: ImageView = itemView.findViewById<View>(R.id.poster_del) as ImageView
        var editButton: ImageView = itemView.findViewById<View>(R.id.poster_edit) as ImageView
        var shareButton: ImageView = itemView.findViewById<View>(R.id.poster_shr) as ImageView

        override fun reset() {
            groupNameView.setText("")
            chargeIcon.setVisibility(View.GONE)
            groupIdView.setText("")
        }
    }
}

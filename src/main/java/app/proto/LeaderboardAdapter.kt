/*
 * Shows a ranked list of assignment submissions in a RecyclerView, with three row layouts.
 * getItemViewType chooses the layout for each row from its correctStatus, its position and the
 * topThreeHighlighted flag, and onCreateViewHolder inflates the matching layout. onBindViewHolder
 * fills the shared fields on every row, then sets the score text, the medal image and the row
 * click according to that same type. Row taps go to onItemClick, and avatar or name taps go to
 * onUserClick of the ItemClickListener.
 */
package app.proto

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.quavivik.ralnotor.comment.remote.model.vo.ArticleShareVO
import com.quavivik.ralnotor.group.space.R
import com.quavivik.ralnotor.widget.recyclerview.adapter.BaseRecyclerViewAdapter

class LeaderboardAdapter(data: MutableList<ArticleShareVO.AssignmentVO>,
                         val itemClickListener: ItemClickListener)
    : BaseRecyclerViewAdapter<ArticleShareVO.AssignmentVO>(data) {
  val normalItemType = 0
  val specialItemType = 1
  val unmarkedItemType = 2

  /**
   * Holds the same list object that is passed to the base adapter, and every lookup by position
   * reads from it.
   */
  var items = data
  /**
   * Only read inside getItemViewType, and the adapter does not refresh itself when this flag
   * changes.
   */
  var topThreeHighlighted = true

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

    if (viewType == normalItemType) {
      val contentView = LayoutInflater.from(parent.context).inflate(R.layout.cc_group_space_view_assignment_leaderboard_item, parent, false)
      return LeaderboardViewHolder(contentView)
    }
    if (viewType == specialItemType) {
      val contentView = LayoutInflater.from(parent.context).inflate(R.layout.cc_group_space_view_assignment_leaderboard_special_item, parent, false)
      return SpecialViewHolder(contentView)
    }
    // Any view type other than 0 or 1 falls through to the unmarked layout, which still uses
    // LeaderboardViewHolder, so it must contain the same view ids.
    val contentView = LayoutInflater.from(parent.context).inflate(R.layout.cc_group_space_view_assignment_leaderboard_item_unmark, parent, false)
    return LeaderboardViewHolder(contentView)
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    // SpecialViewHolder extends LeaderboardViewHolder, so this cast succeeds for holders of all
    // three layouts.
    val viewHolder = holder as? LeaderboardViewHolder
    val item = items[position]

    viewHolder?.let {
      viewHolder.avatarView.loadImage(item.createdUser?.avatar)
    }
    viewHolder?.let {
      viewHolder.nameView.text = item.createdUser?.displayName ?: ""
    }
    viewHolder?.let {
      // The rank comes from list order alone, so position 0 shows "1" and position 4 shows "5".
      viewHolder.rankView.text = (position + 1).toString()
    }
    viewHolder?.let {
      viewHolder.timeView.text = DateTimeUtils.formatTimeAgo(AppPreferences.getInstance().serverTime, DateTimeUtils.toIsoMillisString(item.createdTime))
    }
    // This recomputes the type with the same rule that chose the layout, so the bound holder
    // matches its layout.
    val type = getItemViewType(position)

    if (type == unmarkedItemType) {
      viewHolder?.scoreView?.text = holder.itemView?.context?.getText(R.string.cc_group_space_assignment_no_marker)
      viewHolder?.itemView?.setOnClickListener(null)
    } else {
      if (type == specialItemType) {
        // The accuracy is rounded to a whole number, so 87.6 shows "88%".
        viewHolder?.scoreView?.text = "${Math.round(item.rightAccuracy)}%"
        viewHolder?.itemView?.setOnClickListener {
          itemClickListener.onItemClick(item)
        }
        // Only positions 0 to 2 can have the special type, so these three branches cover every
        // special row (gold, silver and copper).
        when (position) {
          0 -> {
            (holder as? SpecialViewHolder)?.tagView?.setImageDrawable(holder.itemView?.context?.resources?.getDrawable(R.drawable.cc_group_space_assignment_leaderboard_golden))
          }
          1 -> {
            (holder as? SpecialViewHolder)?.tagView?.setImageDrawable(holder.itemView?.context?.resources?.getDrawable(R.drawable.cc_group_space_assignment_leaderboard_sliver))
          }
          2 -> {
            (holder as? SpecialViewHolder)?.tagView?.setImageDrawable(holder.itemView?.context?.resources?.getDrawable(R.drawable.cc_group_space_assignment_leaderboard_copper))
          }
        }
      } else {
        viewHolder?.scoreView?.text = "${Math.round(item.rightAccuracy)}%"
        viewHolder?.itemView?.setOnClickListener {
          itemClickListener.onItemClick(item)
        }
      }

    }
    // Avatar and name taps report the user on every row type, including unmarked rows that have no
    // row click.
    viewHolder?.avatarView?.setOnClickListener {
      itemClickListener.onUserClick(item)
    }
    viewHolder?.nameView?.setOnClickListener {
      itemClickListener.onUserClick(item)
    }

  }

  interface ItemClickListener {
    fun onItemClick(item: ArticleShareVO.AssignmentVO)

    fun onUserClick(item: ArticleShareVO.AssignmentVO)
  }


  // Marked items in the first three positions use the medal layout when highlighting is on
  override fun getItemViewType(position: Int): Int {
    val item = items[position]
    // Only correctStatus 1 gets a score layout. For example, position 1 with status 1 gives
    // special, or normal when the flag is off; position 3 with status 1 gives normal; any other
    // status gives unmarked.
    if (item.correctStatus == 1) {
      if (position <= 2 && topThreeHighlighted) {
        return specialItemType
      }
      return normalItemType
    } else {
      return unmarkedItemType
    }
  }

  /**
   * Every layout inflated above must provide all five ids, because a null from findViewById makes
   * the non-null cast throw.
   */
  open class LeaderboardViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    var rankView: TextView = view.findViewById<View>(R.id.tv_ranking) as TextView
    var avatarView: ImageView = view.findViewById<View>(R.id.img_avatar) as ImageView
    var nameView: TextView = view.findViewById<View>(R.id.tv_name) as TextView
    var timeView: TextView = view.findViewById<View>(R.id.tv_time) as TextView
    var scoreView: TextView = view.findViewById<View>(R.id.tv_score) as TextView
  }

  class SpecialViewHolder(view: View) : LeaderboardViewHolder(view) {
    /**
     * The img_tag id is only needed in the special layout.
     */
    var tagView: ImageView = view.findViewById<View>(R.id.img_tag) as ImageView
  }
}

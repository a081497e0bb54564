/*
 * Binds rating rows in a list. onNewItemView inflates a row and stores a ViewHolder in its tag;
 * bindRatingView reads that holder to fill in the author, date, comment, stars, tags, teacher
 * reply and click handlers. Tags collapse to three plus an expand button, and the expanded state
 * is kept on each Rating so it survives view recycling. Owner-only controls depend on comparing
 * the content's creator ID with the current user. Menu and complaint choices open bottom dialogs
 * and are passed to the optional RatingItemListener by item index.
 */
package app.proto

import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.quavivik.framework.adapter.BaseListAdapter
import com.quavivik.hsrating.R
import com.quavivik.hsrating.legacy.view.ExpandableFlowLayout
import com.quavivik.hsrating.model.IRatingContent
import com.quavivik.hsrating.model.Rating
import com.quavivik.hsrating.model.RatingTag
import com.quavivik.hsrating.view.UserNameView

class RatingsListAdapter(context: Context, list: List<Rating>, val ratingContent: IRatingContent, val listener: RatingItemListener?) : BaseListAdapter<Rating>(context, list) {
    /**
     * Comment rows show defaultMaxLines unless the creator name is a key in maxLinesByName or the
     * text has been tapped, which switches to expandedMaxLines.
     */
    private val defaultMaxLines = 10
    private val expandedMaxLines = 1000
    private val maxLinesByName: HashMap<String, Int> = HashMap()
    /**
     * Ratings with more tags than this show only the first three plus an expand button.
     */
    private val tagCollapseLimit = 3

    /**
     * Looks up each child view once per inflated row; a cast throws if the layout lacks one of
     * these IDs or uses a different view type.
     */
    internal inner class ViewHolder(view: View) {
        var authorView: UserNameView = view.findViewById<View>(R.id.ratingsItemAuthor) as UserNameView
        var avatarView: ImageView = view.findViewById<View>(R.id.ratingsItemAvatar) as ImageView
        var contentView: TextView = view.findViewById<View>(R.id.ratingItemContentTV) as TextView
        var moreButton: ImageView = view.findViewById<View>(R.id.ratingsItemMore) as ImageView
        var starBar: RatingBar = view.findViewById<View>(R.id.ratingsItemStar) as RatingBar
        var stickView: ImageView = view.findViewById<View>(R.id.ratingsItemStick) as ImageView
        var tagContainer: ExpandableFlowLayout = view.findViewById<View>(R.id.ratingTagContainer) as ExpandableFlowLayout
        var teacherReplyView: TextView = view.findViewById<View>(R.id.ratingTeacherReplyTV) as TextView
        var timeView: TextView = view.findViewById<View>(R.id.ratingsItemTime) as TextView

    }

    override fun onBindItemView(view: View?, item: Rating?, position: Int, parent: ViewGroup?) {
        bindRatingView(view, item, position, parent)
    }

    protected fun bindRatingView(view: View?, item: Rating?, position: Int, parent: ViewGroup?) {
        var reply: Rating.RatingReply? = null
        if (item == null) {
            return
        }
        // Throws if view is null or its tag was not set by onNewItemView.
        val holder = view?.tag as ViewHolder
        holder.authorView.setUserInfo(item.creator?.name, item.creator?.hujiangid.toString())
        // Dates in the current year drop the year, so they show as "MM-dd"; other dates show as
        // "yyyy-MM-dd".
        holder.timeView.text = DateUtils4.formatIsoDate(
            item.lastUpdateDate,
            choose(isThisYear(item.lastUpdateDate), "MM-dd", "yyyy-MM-dd")
        )
        holder.contentView.maxLines = getMaxLinesFor(item.creator?.name)
        holder.contentView.text = item.comment
        holder.starBar.setRating(item.star)
        // The expansion is applied only to this view and is not recorded, so when the row is bound
        // again its limit comes from getMaxLinesFor.
        holder.contentView.setOnClickListener {
            holder.contentView.maxLines = expandedMaxLines
            holder.contentView.invalidate()
        }
        renderTags(item, holder)
        val replies = item.replies
        // Takes the first reply whose author id, as a string, equals the content creator's ID;
        // only that reply is shown as the teacher reply.
        if (replies != null) {
            for (reply2 in replies) {
                if (reply2.hujiangid.toString() == ratingContent.creatorID) {
                    reply = reply2
                    break
                }
            }
        }
        holder.teacherReplyView.visibility = if (reply != null) View.VISIBLE else View.GONE
        if (reply != null) {
            holder.teacherReplyView.text = context.getString(R.string.rating_item_teacher_reply_pry) + reply.content
        }
        holder.moreButton.visibility =
            if (ratingContent.creatorID == RatingFacade.getCurrentUserId() && listener != null) View.VISIBLE else View.GONE
        // The pin icon appears only when the current user created the content and this rating is
        // stuck.
        holder.stickView.visibility =
            if (ratingContent.creatorID != RatingFacade.getCurrentUserId() || !item.isStick) View.GONE else View.VISIBLE
        // A val copy gives the click lambda the reply found by the loop, not the mutable var.
        val ratingReply = reply
        holder.moreButton.visibility = View.GONE
        holder.moreButton.setOnClickListener {
            // The tracking event is sent before the dialog opens.
            BiTracker2.INSTANCE.init(context, EvaluationKeys.evaluationlistMore).sendEvent()
            showMoreActionDialog(position, item, ratingReply)
        }
        if (listener != null) {
            // The listener receives an empty URL when the creator or its image URL is missing.
            val imageUrl: String = if (item.creator?.imageUrl != null) item.creator.imageUrl else ""
            listener.displayCreatorAvatar(holder.avatarView, imageUrl)
        }
        holder.avatarView.setOnClickListener {
            val name: String = if (item.creator?.name != null) item.creator.name else ""
            // Falls back to "0" when the creator or its id is null.
            val uid = (item.creator?.hujiangid ?: 0L).toString()
            RatingFacade.showUserCard(holder.avatarView, name, uid)
        }
    }

    /**
     * HashMap accepts a null key, so a missing creator name is just another lookup.
     */
    private fun getMaxLinesFor(key: String?): Int {
        return if (maxLinesByName.containsKey(key)) expandedMaxLines else defaultMaxLines
    }

    /**
     * Recycled holders still carry the previous row's tags, so the container is cleared before it
     * is filled. For 5 collapsed tags, tags 0 to 2 are added followed by an expand button. With 3
     * or fewer tags, all are shown and the rating is marked expanded.
     */
    private fun renderTags(rating: Rating, holder: ViewHolder) {
        val tags = rating.tags
        if (tags.isNullOrEmpty()) {
            holder.tagContainer.visibility = View.GONE
            return
        }
        if (rating.isExpanded) {
            holder.tagContainer.removeAllViews()
            addTagViews(0, tags.size, tags, holder)
        } else {
            holder.tagContainer.removeAllViews()
            if (tags.size <= tagCollapseLimit) {
                addTagViews(0, tags.size, tags, holder)
                rating.isExpanded = true
            } else {
                addTagViews(0, 3, tags, holder)
                addExpandTagButton(rating, holder)
            }
        }
        // Made visible again because a previous binding of this holder may have hidden it.
        holder.tagContainer.visibility = View.VISIBLE
    }

    private fun addExpandTagButton(rating: Rating, holder: ViewHolder) {
        val tagView = inflateTagView(holder) as TextView
        tagView.setBackgroundColor(-1)
        tagView.text = context.getString(R.string.rating_tag_total, rating.tags.size)
        val drawable = ContextCompat.getDrawable(context, R.drawable.rating_tags_user_more)!!
        // setCompoundDrawables draws using the drawable's bounds, so the bounds are set to its
        // intrinsic size first.
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        tagView.setCompoundDrawables(null, null, drawable, null)

        tagView.setOnClickListener {
            // Setting the flag on the model makes later binds of this rating show every tag. Until
            // then, the button is replaced in place by tags from index 3 onward.
            rating.isExpanded = true
            holder.tagContainer.removeView(tagView)
            addTagViews(3, rating.tags.size, rating.tags, holder)
            listener?.onRetry()
        }
        holder.tagContainer.addView(tagView)
    }

    private fun addTagViews(start: Int, end: Int, tags: List<RatingTag>, holder: ViewHolder) {
        // Uses the half-open range start until end; nothing is added when start equals end, or
        // when the range is reversed or runs past the list.
        if (start > end || end > tags.size) return
        for (t in start until end) {
            val v = inflateTagView(holder) as TextView
            v.text = tags[t].title.toString()
            holder.tagContainer.addView(v)
        }
    }


    /**
     * attachToRoot is false, so the container's layout params apply but the caller must add the
     * view.
     */
    private fun inflateTagView(holder: ViewHolder): View {
        return LayoutInflater.from(context).inflate(
            R.layout.view_user_ratings_tag_item,
            holder.tagContainer, false
        )
    }


    /**
     * Each row view gets its ViewHolder here, which bindRatingView relies on; a null inflater
     * yields no view.
     */
    override fun onNewItemView(inflater: LayoutInflater?, position: Int, parent: ViewGroup?): View? {
        return if (inflater != null) inflater.inflate(R.layout.view_ratings_list_item, parent, false).let {
            if (it != null) {
                it!!.tag = ViewHolder(it)
            }
            it
        } else
            null
    }


    private fun showMoreActionDialog(position: Int, rating: Rating, reply: Rating.RatingReply? = null) {
        val builder = RatingBottomDialog.Builder()
        val context = context
        // The array depends on whether a teacher reply exists and whether the rating is stuck:
        // both, reply only, stuck only, or neither.
        val items = (
            if (reply != null && rating.isStick)
                context.resources.getStringArray(R.array.rating_more_action_all)
            else if (reply != null)
                context.resources.getStringArray(R.array.rating_more_action_edit_reply)
            else
                if (rating.isStick)
                    context.resources.getStringArray(R.array.rating_more_action_unstick)
                else
                    context.resources.getStringArray(R.array.rating_more_action)
            )
        builder.setContext(getContext())
            .setItems(items)
            .setDividerHeight(5)
            .setListener(object : RatingBottomDialog.OnItemClickListener {
                override fun onItemClick(which: Int) {
                    // The same index mapping is used for all four arrays: 0 is reply, 1 is stick,
                    // 2 opens the complaint dialog, and any other index does nothing.
                    if (which == 0) {
                        if (listener != null) {
                            listener.onReplyItemClick(position, reply)
                        }
                    } else if (which == 1) {
                        if (listener != null) {
                            listener.onStickItemClick(which, rating)
                        }
                    } else if (which == 2) {
                        showComplainDialog(rating)
                    }
                }
            })
        builder.build().show()
    }

    private fun showComplainDialog(rating: Rating) {
        val builder = RatingBottomDialog.Builder()
        val context = context
        val uploadTypes = context.resources.getStringArray(R.array.rating_complain_upload_array)
        builder.setContext(getContext())
            .setTitle(context.resources.getString(R.string.rating_complain_title))
            .setItems(context.resources.getStringArray(R.array.rating_complain_display_array)).setDividerHeight(5)
            .setListener(object : RatingBottomDialog.OnItemClickListener {
                override fun onItemClick(which: Int) {
                    // uploadTypes is indexed in parallel with the display array, and only the
                    // first four choices are forwarded, with a one-based code; tapping the third
                    // item sends uploadTypes[2] and 3.
                    if (which < 4 && listener != null) {
                        listener.onComplainItemClick(uploadTypes[which], which + 1, rating)
                    }
                }
            })
        builder.build().show()
    }
}

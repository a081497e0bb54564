/*
 * Binds a list of Rating objects to RecyclerView rows, filling in each row's author, date, stars,
 * comment text, tags and a matching teacher reply. For the content creator it also shows a more
 * button and a stuck marker. Tags start collapsed to three, with an expand tag that appends the
 * rest. The more button opens a bottom dialog of actions that goes to RatingItemListener, and its
 * complaint option opens a second dialog. The adapter reads and sets the Rating.isExpanded flag on
 * the items it binds.
 */
package app.proto

import android.content.Context
import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.quavivik.hsrating.R
import com.quavivik.hsrating.legacy.view.ExpandableFlowLayout
import com.quavivik.hsrating.model.IRatingContent
import com.quavivik.hsrating.model.Rating
import com.quavivik.hsrating.model.RatingTag
import com.quavivik.hsrating.view.UserNameView

/**
 * The ratingContent creatorID is compared with reply authors and with the current user to decide
 * what each row shows. The listener is optional: when it is null, the more button stays hidden and
 * the avatar is not loaded through it.
 */
class RatingPageRecyclerAdapter(list: List<Rating>?, val ratingContent: IRatingContent, val listener: RatingItemListener?, val context: Context) : BaseRecyclerAdapter<Rating>(list) {

    /**
     * Returned for every position, so every row uses the same view type and one layout.
     */
    private var itemViewType: Int = 0
    private val defaultMaxLines = 10
    private val expandedMaxLines = 1000
    /**
     * Keyed by creator name, and read by getMaxLinesFor to choose the starting line limit for a
     * comment.
     */
    private val expandedIds = HashMap<String?, Int>()
    /**
     * Number of tags a collapsed row shows before the expand tag is added.
     */
    private val collapsedTagCount = 3

    override fun getDataItemViewType(position: Int): Int {
        return itemViewType
    }

    override fun onCreateDataViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent?.context)?.inflate(R.layout.view_ratings_list_item, parent, false)
        return RatingViewHolder(view!!)
    }

    /**
     * Every view is reset on each bind because RecyclerView reuses holders, so nothing from the
     * previous row may be left behind.
     */
    override fun onBindDataViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        val viewHolder = holder as RatingViewHolder
        val rating = items[position]
        viewHolder.authorView.setUserInfo(rating.creator?.name, rating.creator?.hujiangid.toString())
        // Ratings from the current year show only month and day, and older ones also show the
        // year, for example 2019-03-14.
        viewHolder.timeView.text = DateUtils4.formatIsoDate(rating.lastUpdateDate, choose(isThisYear(rating.lastUpdateDate), "MM-dd", "yyyy-MM-dd"))
        viewHolder.contentView.maxLines = getMaxLinesFor(rating.creator?.name)
        viewHolder.contentView.text = rating.comment
        viewHolder.starBar.rating = rating.star.toFloat()

        // Tapping the comment only raises the limit on this TextView, and the change is not
        // recorded in expandedIds.
        viewHolder.contentView.setOnClickListener {
            viewHolder.contentView.maxLines = expandedMaxLines
            viewHolder.contentView.invalidate()
        }

        renderTags(rating, viewHolder)

        // The teacher reply is the first reply whose author id, as a string, equals the content
        // creator's id, and only it is shown.
        val reply = rating.replies?.firstOrNull {
            it.hujiangid.toString() == ratingContent.creatorID
        }
        viewHolder.teacherReplyView.visibility = if (reply == null) View.GONE else View.VISIBLE

        reply?.let {
            viewHolder.teacherReplyView.text = "${context.getString(R.string.rating_item_teacher_reply_pry)}${it.content}"
        }

        // The more button needs both the creator viewing and a listener to receive the chosen
        // action.
        viewHolder.moreButton.visibility = if (ratingContent.creatorID == RatingFacade.getCurrentUserId() && listener != null) View.VISIBLE else View.GONE
        viewHolder.stickIcon.visibility = if (ratingContent.creatorID == RatingFacade.getCurrentUserId() && rating.isStick) View.VISIBLE else View.GONE
        // The position and reply are taken at bind time and passed on to showMoreActions.
        viewHolder.moreButton.setOnClickListener {
            BiTracker2.INSTANCE.init(context, EvaluationKeys.evaluationlistMore).sendEvent()
            showMoreActions(position, rating, reply)
        }

        listener?.displayCreatorAvatar(viewHolder.avatarView, rating.creator?.imageUrl ?: null)
        viewHolder.avatarView.setOnClickListener(AuthorClickListener(viewHolder, rating))

    }

    private fun renderTags(rating: Rating, holder: RatingViewHolder) {
        val ratingTags = rating.tags
        // A null or empty tag list hides the container.
        if (ratingTags.isNullOrEmpty()) {
            holder.tagContainer.visibility = View.GONE
        } else {
            if (rating.isExpanded) {
                // Cleared before adding, so a reused holder never keeps the previous row's tags.
                holder.tagContainer.removeAllViews()
                addTagViews(0, ratingTags.size, ratingTags, holder)
            } else {
                holder.tagContainer.removeAllViews()
                // With three or fewer tags there is nothing to hide, so the rating is marked
                // expanded. Its next bind then takes the expanded branch directly.
                if (ratingTags.size <= collapsedTagCount) {
                    addTagViews(0, ratingTags.size, ratingTags, holder)
                    rating.isExpanded = true
                } else {
                    // For example, five tags show tags 0 to 2 here, followed by an expand tag that
                    // reports the total of 5.
                    addTagViews(0, 3, ratingTags, holder)
                    addExpandTag(rating, holder)
                }
            }
            holder.tagContainer.visibility = View.VISIBLE
        }
    }

    private fun addExpandTag(rating: Rating, holder: RatingViewHolder) {
        val expandTagView = createTagView(holder) as TextView
        expandTagView.setBackgroundColor(Color.WHITE)
        expandTagView.text = context.getString(R.string.rating_tag_total, rating.tags.size)

        val expandDrawable = ContextCompat.getDrawable(context, R.drawable.rating_tags_user_more)
        expandDrawable!!.setBounds(0, 0, expandDrawable!!.intrinsicWidth, expandDrawable!!.intrinsicHeight)

        expandTagView.setCompoundDrawables(null, null, expandDrawable, null)
        // Tapping the expand tag removes it and appends tags 3 to size-1 after the three already
        // shown.
        expandTagView.setOnClickListener {
            holder.tagContainer.removeView(expandTagView)
            addTagViews(3, rating.tags.size, rating.tags, holder)
        }

        holder.tagContainer.addView(expandTagView)
    }

    private fun addTagViews(start: Int, end: Int, ratingTags: List<RatingTag>, holder: RatingViewHolder) {
        // Adds nothing when the range is reversed or runs past the list. For example, start 3 and
        // end 2 adds no tags.
        if (!(start <= end) || !(end <= ratingTags.size)) {
            return
        }

        for (i in start until end) {
            val tagView = createTagView(holder) as TextView
            tagView.text = ratingTags[i].title.toString()
            holder.tagContainer.addView(tagView as View?)
        }
    }

    private fun createTagView(holder: RatingViewHolder): View {
        // Inflated against tagContainer for layout params but not attached. Callers add the view
        // themselves.
        val tagItemView = LayoutInflater.from(context).inflate(R.layout.view_user_ratings_tag_item, holder.tagContainer, false)
        return tagItemView
    }

    private fun showMoreActions(position: Int, rating: Rating, reply: Rating.RatingReply? = null) {
        RatingBottomDialog.Builder().apply {
            // The menu depends on whether a matching reply exists and whether the rating is stuck.
            // A reply together with a stuck rating gives rating_more_action_all.
            val array = when {
                reply != null && rating.isStick -> context.resources.getStringArray(R.array.rating_more_action_all)
                reply != null -> context.resources.getStringArray(R.array.rating_more_action_edit_reply)
                rating.isStick -> context.resources.getStringArray(R.array.rating_more_action_unstick)
                else -> context.resources.getStringArray(R.array.rating_more_action)
            }
            setContext(context)
                    .setItems(array)
                    .setDividerHeight(5)
                    .setListener(object : RatingBottomDialog.OnItemClickListener {
                        // Menu positions map to fixed actions: 0 is reply, 1 is stick and 2 is
                        // complaint. Any other index does nothing.
                        override fun onItemClick(index: Int) {
                            if (index == 0) {
                                listener?.onReplyItemClick(position, reply)
                            } else if (index == 1) {
                                // The menu index, which is always 1 here, is passed instead of the
                                // row position.
                                listener?.onStickItemClick(index, rating)
                            } else if (index == 2) {
                                showComplainDialog(rating)

                            }
                        }
                    })
            build().show()
        }
    }

    private fun showComplainDialog(rating: Rating) {
        val dialogBuilder = RatingBottomDialog.Builder()
        // The dialog shows rating_complain_display_array, but the listener gets the matching entry
        // of this upload array.
        val complainArray = context.resources.getStringArray(R.array.rating_complain_upload_array)

        dialogBuilder
                .setContext(context)
                .setTitle(context.resources.getString(R.string.rating_complain_title))
                .setItems(context.resources.getStringArray(R.array.rating_complain_display_array))
                .setDividerHeight(5)
                .setListener(object : RatingBottomDialog.OnItemClickListener{
                    override fun onItemClick(index: Int) {
                        // For example, tapping the third item sends complainArray[2] with code 3.
                        // Items at index 4 or higher send nothing.
                        if (index < 4) {
                            listener?.onComplainItemClick(complainArray[index], index + 1, rating)
                        }
                    }
                })

        dialogBuilder.build().show()
    }

    /**
     * Looks up each row view once by id and casts it to its widget type, so binding does no
     * further lookups.
     */
    class RatingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var contentView: TextView = itemView.findViewById<View>(R.id.ratingItemContentTV) as TextView
        var authorView: UserNameView = itemView.findViewById<View>(R.id.ratingsItemAuthor) as UserNameView
        var timeView: TextView = itemView.findViewById<View>(R.id.ratingsItemTime) as TextView
        var starBar: RatingBar = itemView.findViewById<View>(R.id.ratingsItemStar) as RatingBar
        var teacherReplyView: TextView = itemView.findViewById<View>(R.id.ratingTeacherReplyTV) as TextView
        var moreButton: ImageView = itemView.findViewById<View>(R.id.ratingsItemMore) as ImageView
        var avatarView: ImageView = itemView.findViewById<View>(R.id.ratingsItemAvatar) as ImageView
        var stickIcon: ImageView = itemView.findViewById<View>(R.id.ratingsItemStick) as ImageView
        var tagContainer: ExpandableFlowLayout = itemView.findViewById<View>(R.id.ratingTagContainer) as ExpandableFlowLayout
    }

    class AuthorClickListener(private val holder: RatingViewHolder, private val rating: Rating) : View.OnClickListener {

        override fun onClick(view: View) {
            // A missing creator falls back to an empty name and the id "0".
            RatingFacade.showUserCard(holder.avatarView, rating.creator?.name
                    ?: "", (rating.creator?.hujiangid ?: 0L).toString())

        }

    }

    /**
     * A name found in expandedIds gets 1000 lines, and any other name gets the default of 10.
     */
    private fun getMaxLinesFor(name: String?): Int {
        return if (expandedIds.containsKey(name)) {
            expandedMaxLines
        } else {
            defaultMaxLines
        }
    }
}

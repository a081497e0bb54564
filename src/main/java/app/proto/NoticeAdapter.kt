/*
 * Shows a list of notices in one of three row layouts. getItemViewType chooses the layout from
 * each notice's position and noticeType, onCreateViewHolder inflates the matching layout and
 * holder, and onBindViewHolder sends the holder to a bind method by its class. Every bind method
 * stores the row position in the tags of the container and the more button, and two shared click
 * listeners pass those views to the OnNoticeActionListener. The showMoreButtons flag is read only
 * while binding, so a change shows up on rows bound after it.
 */
package app.proto

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.quavivik.ralnotor.api.im.notice.model.NoticeVO
import com.quavivik.ralnotor.comment.ui.widget.BriefImageDisplayLayout
import com.quavivik.ralnotor.group.space.R
import com.quavivik.ralnotor.group.space.view.NoticeBriefDisplayLayout
import com.quavivik.ralnotor.group.space.view.TextViewSpanEllipsize
import com.quavivik.ralnotor.richtext.business.base.vo.BriefVO

/**
 * The list is read by index on every bind and view-type query, and source is passed only to the
 * layout strategy.
 */
internal class NoticeAdapter(private val context: Context, private val list: List<NoticeVO>, private val source: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {

        /**
         * getItemViewType returns these values and onCreateViewHolder maps them to layouts, with
         * any other value falling to the plain layout.
         */
        const val TYPE_NEWER = 0x0
        const val TYPE_CONTENT = 0x1
        const val TYPE_NORMAL = 0x2
    }


    /**
     * A single layout strategy is shared by every brief row and passed into each setData call.
     */
    private val layoutStrategy = GroupSpaceZoneLayout(context,source)
    /**
     * A single binder serves all brief layouts; its only state is the placeholder resource id.
     */
    private val briefImageCallback: BriefImageDisplayLayout.ExpandableBindListener = BriefImageBinder()
    private var listener: OnNoticeActionListener? = null
    private var showMoreButtons = false

    fun setShowMoreButtons(showButton: Boolean) {
        showMoreButtons = showButton
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        val inflater = LayoutInflater.from(parent.context)
        when (viewType) {
            TYPE_NEWER -> {
                val view = inflater.inflate(R.layout.cc_group_space_notice_item_newer, parent, false)
                holder = NewerNoticeHolder(view)
            }
            TYPE_CONTENT -> {
                val view = inflater.inflate(R.layout.cc_group_space_notice_item_content, parent, false)
                holder = BriefNoticeHolder(view)
            }
            else -> {
                val view = inflater.inflate(R.layout.cc_group_space_notice_item_content_normal, parent, false)
                holder = PlainNoticeHolder(view)
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder's class, not the view type, picks the bind method, so a holder of any other
        // class is left unbound.
        if (holder is NewerNoticeHolder) {
            bindNewerHolder(holder, position)
        } else if (holder is BriefNoticeHolder) {
            bindBriefHolder(holder, position)
        } else if (holder is PlainNoticeHolder) {
            bindPlainHolder(holder, position)

        }
    }

    private fun bindNewerHolder(holder: NewerNoticeHolder, position: Int) {
        val notice = list[position]
        // Mode 1 hides the publisher block and the more button whatever showMoreButtons says, and
        // shows the right container instead; any other mode shows the publisher name and time and
        // follows showMoreButtons.
        if (notice.mode == 1) {
            holder.publisherContainer.visibility = View.GONE
            holder.moreButton.visibility = View.GONE
            holder.rightContainer.visibility = View.VISIBLE
        } else {
            holder.rightContainer.visibility = View.GONE
            holder.publisherContainer.visibility = View.VISIBLE
            holder.publisher.text = getPublisherName(notice.createUserId.toInt(), notice.createUserName)
            holder.publishTime.text = ZoneFormatUtils.convertWithSession(notice.updatedTime)
            if (showMoreButtons) {
                holder.moreButton.visibility = View.VISIBLE
            } else {
                holder.moreButton.visibility = View.GONE
            }
        }
        // The tag holds the adapter position so a click handler can find the notice through
        // view.tag. It is set only at bind time, so a row that moves without being rebound keeps
        // its old position.
        holder.container.tag = position
        holder.container.setOnClickListener(itemClickListener)
        holder.moreButton.tag = position
        holder.moreButton.setOnClickListener(moreClickListener)
    }

    private fun bindBriefHolder(holder: BriefNoticeHolder, position: Int) {
        val notice = list[position]
        // simpleContent is parsed into a BriefVO once and cached on the notice. When the parse
        // yields null, an empty BriefVO is stored, so the casts below find a value and later binds
        // skip the parse.
        if (notice.briefTopicVO == null) {
            notice.briefTopicVO = JsonUtils3.fromJsonClass(notice.simpleContent, BriefVO::class.java) ?: BriefVO()
        }

        if (showMoreButtons) {
            holder.moreButton.visibility = View.VISIBLE
        } else {
            holder.moreButton.visibility = View.GONE
        }
        holder.title.visibility = View.VISIBLE
        holder.title.text = notice.noticeTitle

        // This cast relies on briefTopicVO having been filled just above.
        var brief = notice.briefTopicVO as BriefVO
        // The two strings stand in for picture and audio parts inside the displayed text.
        val description = brief.displayContent(
                context.getString(R.string.cc_group_space_pic_replace),
                context.getString(R.string.cc_group_space_audio_replace))
        // A description made only of zero-width spaces counts as empty
        if (TextUtils.isEmpty(description.replace("\\u200B".toRegex(), ""))) {
            holder.description.visibility = View.GONE
        } else {
            holder.description.visibility = View.VISIBLE
            holder.description.text = description
        }
        // The same cached BriefVO is handed to the brief layout with the shared strategy and image
        // binder.
        holder.briefLayout.setData(notice.briefTopicVO as BriefVO, layoutStrategy, briefImageCallback, true)


        holder.commonText.text = ZoneFormatUtils.formatTime(context, notice.readUserCount.toLong())
        holder.publisher.text = getPublisherName(notice.createUserId.toInt(), notice.createUserName)
        holder.publishTime.text = ZoneFormatUtils.convertWithSession(notice.updatedTime)
        holder.moreButton.tag = position
        holder.moreButton.setOnClickListener(moreClickListener)
        holder.container.tag = position
        holder.container.setOnClickListener(itemClickListener)
    }

    /**
     * Plain rows show only the title, read count and publisher details; no brief content is parsed
     * here.
     */
    private fun bindPlainHolder(holder: PlainNoticeHolder, position: Int) {
        val notice = list[position]
        if (showMoreButtons) {
            holder.moreButton.visibility = View.VISIBLE
        } else {
            holder.moreButton.visibility = View.GONE
        }
        holder.title.text = notice.noticeTitle
        holder.commonText.text = ZoneFormatUtils.formatTime(context, notice.readUserCount.toLong())
        holder.publisher.text = getPublisherName(notice.createUserId.toInt(), notice.createUserName)
        holder.publishTime.text = ZoneFormatUtils.convertWithSession(notice.updatedTime)
        holder.moreButton.tag = position
        holder.moreButton.setOnClickListener(moreClickListener)
        holder.container.tag = position
        holder.container.setOnClickListener(itemClickListener)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    // A type-1 notice at the top gets the newer layout; the first type-2 notice gets the full content layout
    override fun getItemViewType(position: Int): Int {
        val notice = list[position]
        // Example: noticeTypes [1, 2, 2] give NEWER, CONTENT, NORMAL; [2, 2] give CONTENT, NORMAL;
        // [3, 2] give NORMAL, NORMAL, because position 1 qualifies only when the first notice is
        // type 1. At most one row gets each of the first two types.
        return if (position == 0 && notice.noticeType == 1) {
            TYPE_NEWER
        } else if (notice.noticeType == 2
                && (position == 0 || list[0].noticeType == 1 && position == 1)) {
            TYPE_CONTENT
        } else {
            TYPE_NORMAL
        }
    }

    /**
     * A user alias from NameFormatter wins over the name stored on the notice; a null or empty
     * alias falls back to defaultName.
     */
    private fun getPublisherName(userId: Int, defaultName: String): String {
        val alias = NameFormatter.getUserAlias(userId)
        return if (TextUtils.isEmpty(alias)) defaultName else alias
    }

    /**
     * Until this is called the listener stays null and clicks are ignored.
     */
    fun setListener(listener: OnNoticeActionListener) {
        this.listener = listener
    }

    /**
     * Both callbacks receive the clicked view, whose tag holds the adapter position set during
     * binding.
     */
    interface OnNoticeActionListener {
        fun onMoreClick(view: View)

        fun onItemClick(view: View)
    }

    /**
     * Views are looked up once when the holder is created; each cast throws if the layout puts a
     * different view type under that id.
     */
    inner class NewerNoticeHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var container: LinearLayout
        var avatar: ImageView
        var publishTime: TextView
        var publisherContainer: RelativeLayout
        var publisher: TextView
        var rightContainer: LinearLayout
        var moreButton: ImageView

        init {
            container = itemView.findViewById<View>(R.id.linear_newer_notice_container) as LinearLayout
            avatar = itemView.findViewById<View>(R.id.image_newer_notice_avatar) as ImageView
            publishTime = itemView.findViewById<View>(R.id.text_newer_notice_publish_time) as TextView
            publisherContainer = itemView.findViewById<View>(R.id.relative_newer_notice_publisher_container) as RelativeLayout
            publisher = itemView.findViewById<View>(R.id.text_newer_notice_publisher) as TextView
            rightContainer = itemView.findViewById<View>(R.id.linear_newer_notice_right_container) as LinearLayout
            moreButton = itemView.findViewById<View>(R.id.image_newer_notice_more) as ImageView
        }
    }

    /**
     * Uses the same container, count, publisher, time and more-button ids as the plain layout,
     * plus a title, description and brief display.
     */
    inner class BriefNoticeHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var container: LinearLayout
        var title: TextViewSpanEllipsize
        var description: TextView
        var briefLayout: NoticeBriefDisplayLayout
        var commonText: TextView
        var publisher: TextView
        var publishTime: TextView
        var moreButton: ImageView

        init {
            container = itemView.findViewById<View>(R.id.notice_item_container) as LinearLayout
            title = itemView.findViewById<View>(R.id.zone_common_content_text_title) as TextViewSpanEllipsize
            description = itemView.findViewById<View>(R.id.zone_common_content_text_description) as TextView
            briefLayout = itemView.findViewById<View>(R.id.brief_layout) as NoticeBriefDisplayLayout
            commonText = itemView.findViewById<View>(R.id.notice_common_text_view) as TextView
            publisher = itemView.findViewById<View>(R.id.text_notice_publisher) as TextView
            publishTime = itemView.findViewById<View>(R.id.text_notice_publish_time) as TextView
            moreButton = itemView.findViewById<View>(R.id.image_notice_more) as ImageView
        }
    }

    /**
     * Holds the subset of the brief holder's views needed for a row without brief content.
     */
    inner class PlainNoticeHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var container: LinearLayout
        var title: TextView
        var commonText: TextView
        var publisher: TextView
        var publishTime: TextView
        var moreButton: ImageView

        init {
            container = itemView.findViewById<View>(R.id.notice_item_container) as LinearLayout
            title = itemView.findViewById<View>(R.id.notice_item_title) as TextView
            commonText = itemView.findViewById<View>(R.id.notice_common_text_view) as TextView
            publisher = itemView.findViewById<View>(R.id.text_notice_publisher) as TextView
            publishTime = itemView.findViewById<View>(R.id.text_notice_publish_time) as TextView
            moreButton = itemView.findViewById<View>(R.id.image_notice_more) as ImageView
        }
    }

    /**
     * Both listeners are created once per adapter and reused by every row, and they read listener
     * at click time, so setListener takes effect even for rows already bound.
     */
    private val itemClickListener = View.OnClickListener { v -> if (listener != null) listener!!.onItemClick(v) }

    private val moreClickListener = View.OnClickListener { v -> if (listener != null) listener!!.onMoreClick(v) }
}

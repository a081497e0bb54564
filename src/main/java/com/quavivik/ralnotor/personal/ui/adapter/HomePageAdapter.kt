/*
 * Adapts a list of user homepage entries into a RecyclerView, with one extra status row after the
 * entries. When the list is empty, that single row is a header showing loading, empty or retry.
 * Otherwise the last row is a footer showing loading, retry or no-more. Callers set headerStatus
 * or footerStatus and rebind to change those rows. A retry click switches the row to LOADING at
 * once and calls loadMoreListener. Each entry row shows the author, a relative time, a label and
 * count chosen by liveStatus, and a cover. On the current user's own entries, a menu hands the
 * entry to deleteItem.
 */
package com.quavivik.ralnotor.personal.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.quavivik.ralnotor.core.widget.LoadMoreFooterView
import com.quavivik.ralnotor.personal.R
import com.quavivik.ralnotor.personal.vo.HomePageItem
import com.quavivik.ralnotor.widget.BottomItemDialog
import com.quavivik.ralnotor.widget.CircleImageViewV2
import com.quavivik.ralnotor.widget.recyclerview.BaseViewHolder
import com.quavivik.ralnotor.widget.recyclerview.adapter.BaseRecyclerViewAdapter

import java.util.Date

import app.proto.UserManager
import app.proto.BiEventBuilder
import app.proto.ChatService
import app.proto.DateTimeUtils
import app.proto.NumberFormats
import app.proto.ServiceLocator2
import app.proto.loadImage
import app.proto.loadObject

/**
 * deleteItem is only called with the bound entry; the adapter never removes it from items itself,
 * so the caller must update the list and notify.
 */
class HomePageAdapter(mData: MutableList<HomePageItem>, val deleteItem: (item: HomePageItem) -> Unit) : BaseRecyclerViewAdapter<HomePageItem>(mData) {

    /**
     * Captured from the parent in onCreateViewHolder and read by bindItem, formatForecastTime and
     * the click listeners; reading it before any holder is created throws
     * UninitializedPropertyAccessException.
     */
    lateinit private var context: Context
    /**
     * One listener serves both the header and the footer retry, so onRetry cannot tell which row
     * was clicked.
     */
    var loadMoreListener: LoadMoreFooterView.OnRetryListener? = null
    /**
     * getItemCount, getItemViewType and bindItem all read this property, so the row layout follows
     * whatever list it points to.
     */
    var items = mData
    private val footerViewType = 0X01
    private val headerViewType = 0X02
    /**
     * Only read when a footer is bound or its retry is clicked, so a new value shows after the
     * footer is rebound.
     */
    var footerStatus: LoadStatus = LoadStatus.LOADING
    /**
     * Same rule as footerStatus; the header is only bound while items is empty.
     */
    var headerStatus: LoadStatus = LoadStatus.LOADING

    /**
     * Any view type other than the header or footer gets the entry layout, including whatever
     * super.getItemViewType returns.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context
        return if (viewType == headerViewType) {
            val view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cc_personal_load_head, parent, false)
            HeaderViewHolder(view)
        } else if (viewType == footerViewType) {
            val view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cc_personal_load_foot, parent, false)
            FooterViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cc_personal_list_item_homepage, parent, false)
            VideoViewHolder(view)
        }
    }

    // One extra row: the header while the list is empty, otherwise the footer
    override fun getItemCount(): Int {
        return items.size + 1
    }

    /**
     * The empty-list test runs first because with no entries position 0 also equals items.size and
     * would otherwise be treated as the footer. Example: 3 entries give itemCount 4, positions 0
     * to 2 are entries and 3 is the footer; 0 entries give itemCount 1 and position 0 is the
     * header.
     */
    override fun getItemViewType(position: Int): Int {
        return if (itemCount == 1) {
            headerViewType
        } else if (position == items.size) {
            footerViewType
        } else {
            super.getItemViewType(position)
        }
    }

    /**
     * The casts hold because onCreateViewHolder builds the holder class that matches the same view
     * type computed here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == headerViewType) {
            bindHeader(holder as HeaderViewHolder)
        } else if (getItemViewType(position) == footerViewType) {
            bindFooter(holder as FooterViewHolder)
        } else {
            bindItem(holder as VideoViewHolder, position)
        }
    }

    /**
     * The click listener is replaced on every bind, and it refreshes this holder directly instead
     * of notifying the adapter.
     */
    private fun bindHeader(holder: HeaderViewHolder) {
        updateHeader(holder)
        holder.retryView.setOnClickListener { view ->
            headerStatus = LoadStatus.LOADING
            updateHeader(holder)
            loadMoreListener?.onRetry()
        }
    }

    /**
     * A status this method does not handle, such as LOAD_NO_MORE, leaves the three views with
     * their previous visibility.
     */
    private fun updateHeader(holder: HeaderViewHolder) {
        if(headerStatus == LoadStatus.LOADING){
            holder.loadingView.visibility = View.VISIBLE
            holder.retryView.visibility = View.GONE
            holder.emptyView.visibility = View.GONE
        } else if (headerStatus == LoadStatus.LOAD_FAIL){
            holder.loadingView.visibility = View.GONE
            holder.emptyView.visibility = View.GONE
            holder.retryView.visibility = View.VISIBLE
        } else if (headerStatus == LoadStatus.LOAD_EMPTY){
            holder.loadingView.visibility = View.GONE
            holder.emptyView.visibility = View.VISIBLE
            holder.retryView.visibility = View.GONE
        }
    }

    /**
     * Same retry flow as the header, with footerStatus in place of headerStatus.
     */
    private fun bindFooter(holder: FooterViewHolder) {
        updateFooter(holder)
        holder.retryView.setOnClickListener { view ->
            footerStatus = LoadStatus.LOADING
            updateFooter(holder)
            loadMoreListener?.onRetry()
        }
    }

    /**
     * LOAD_EMPTY is not handled here and leaves the footer views as they were.
     */
    private fun updateFooter(holder: FooterViewHolder) {
        if(footerStatus == LoadStatus.LOADING){
            holder.loadingView.visibility = View.VISIBLE
            holder.retryView.visibility = View.GONE
            holder.noMoreView.visibility = View.GONE
        } else if (footerStatus == LoadStatus.LOAD_FAIL){
            holder.loadingView.visibility = View.GONE
            holder.noMoreView.visibility = View.GONE
            holder.retryView.visibility = View.VISIBLE
        } else if (footerStatus == LoadStatus.LOAD_NO_MORE){
            holder.loadingView.visibility = View.GONE
            holder.noMoreView.visibility = View.VISIBLE
            holder.retryView.visibility = View.GONE
        }
    }

    private fun bindItem(holder: VideoViewHolder, position: Int) {
        val item = items.get(position)
        // An entry without userInfo gets the default avatar and a blank name, so a recycled row
        // keeps nothing from its last entry.
        if (item.userInfo == null) {
            holder.avatar.setImageResource(R.drawable.cc_core_avatar_default_icon)
            holder.userName.text = ""
        } else {
            item.userInfo?.let {
                holder.avatar.loadImage(it.avatar)
                // The nickname wins unless it is null or empty, then the account name is shown.
                holder.userName.text = if (it.nickName.isNullOrEmpty()) it.userName else it.nickName
            }
        }
        holder.time.text = DateTimeUtils.formatTimeAgo(System.currentTimeMillis(), item?.messageInfo?.msgTime)
        // Both texts are cleared first, so an entry with no content detail, or with a liveStatus
        // that matches no branch, shows them blank.
        holder.action.text = ""
        holder.videoTime.text = ""
        if (item?.contentInfo != null && item.contentInfo!!.contentDetail != null) {
            val liveStatus: Int? = item.contentInfo?.contentDetail?.liveStatus

            // Status 0 shows the forecast time range and the forecast label, with an icon after
            // the video name and the play icon hidden.
            if (liveStatus != null && liveStatus == 0) {

                holder.videoTime.text = formatForecastTime(item)
                holder.action.text = context.resources.getString(R.string.cc_personal_forecast)
                val drawable = context.resources.getDrawable(R.drawable.cc_forecast_icon)
                // setCompoundDrawables uses the drawable's own bounds, so without this the icon
                // would have zero size and not appear.
                drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                holder.videoName.setCompoundDrawables(null, null, drawable, null)
                holder.playIcon.visibility = View.INVISIBLE
            } else if (liveStatus != null && liveStatus == 10) {
                holder.action.text = context.resources.getString(R.string.cc_personal_live)
                if (item?.contentInfo!!.contentDetail?.liveNum == null) {
                    holder.videoTime.text = context.getString(R.string.cc_personal_live_num, "0")
                } else {
                    val num = item?.contentInfo!!.contentDetail?.liveNum
                    if (num != null) {
                        val count = num.toInt()
                        holder.videoTime.text = context.getString(R.string.cc_personal_live_num, NumberFormats.formatWanCount(context, count))
                    }
                }
                val drawable = context.resources.getDrawable(R.drawable.cc_live_icon)
                drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                holder.videoName.setCompoundDrawables(null, null, drawable, null)
                holder.playIcon.visibility = View.INVISIBLE
            } else if (liveStatus != null && liveStatus == 11) {
                holder.action.text = context.resources.getString(R.string.cc_personal_play)
                if (item!!.contentInfo!!.contentDetail?.playCount == null) {
                    holder.videoTime.text = context.getString(R.string.cc_personal_play_num, "0")
                } else {
                    val num = item!!.contentInfo!!.contentDetail?.playCount
                    if (num != null) {
                        val count = num.toInt()
                        holder.videoTime.text = context.getString(R.string.cc_personal_play_num, NumberFormats.formatWanCount(context, count))
                    }
                }
                holder.videoName.setCompoundDrawables(null, null, null, null)
                holder.playIcon.visibility = View.VISIBLE
            } else {
                // Any other status clears the icon and hides the play icon without changing the
                // blank texts.
                holder.videoName.setCompoundDrawables(null, null, null, null)
                holder.playIcon.visibility = View.INVISIBLE
            }
        }

        // The listener captures this bind's item. It opens the content only when a ChatService is
        // registered, but it logs the event either way.
        holder.folder.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val service = ServiceLocator2.getInstance().getService(ChatService::class.java)
                if (service != null) {
                    service.openContent(context, item.contentInfo?.contentDetail?.videoId)
                }
                BiEventBuilder.getInstance()
                        .begin(context, "ralnotor_user_profile_open_program")
                        .addParam("userid", item.userInfo?.userId?.toLong())
                        .addParam("operaterid", UserManager.getInstance().currentUid)
                        .addParam("programid", item.contentInfo?.contentDetail?.videoId)
                        .addParam("source", "android")
                        .commit()
            }
        })

        val uid = UserManager.getInstance().currentUid
        // True only when the entry's userId is present and equals the current user's id; only then
        // can the delete menu be opened.
        val showAction = if (item.userInfo?.userId != null && item.userInfo?.userId!!.equals(uid)) true else false
        if (showAction) {
            holder.more.visibility = View.VISIBLE
            holder.more.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val builder = BottomItemDialog.Builder()
                    builder.setContext(context)
                            .setTitle(context.getString(R.string.cc_personal_list_item_delete))
                            .setItems(context.resources.getStringArray(R.array.cc_personal_list_item_action))
                            .setLineHeight(5)
                            .setOnItemClickListener(object : BottomItemDialog.OnItemClickListener {
                                // Only the first entry of the action array deletes; any other
                                // choice closes the dialog with no effect.
                                override fun onItemClick(position: Int) {
                                    if (position == 0) {
                                        deleteItem(item)
                                    }
                                }
                            })
                    builder.build().show()
                }
            })
        } else {
            // INVISIBLE rather than GONE keeps the row layout the same for other users' entries.
            holder.more.visibility = View.INVISIBLE
        }

        holder.videoName.text = item?.contentInfo?.contentDetail?.videoName
        val coverUrl = item?.contentInfo?.contentDetail?.coverUrl
        // The default cover is set before loading, so a recycled row does not show the previous
        // cover while the new one loads.
        holder.cover.setImageResource(R.drawable.cc_icon_cover_default)
        holder.cover.loadObject(coverUrl)
    }

    /**
     * Builds the date and time range for a forecast in local time, using the deprecated Date
     * getters. It returns an empty string when there is no content detail or the start date does
     * not parse. The year is added only when it differs from the current year. Example: month
     * index 2, day 5, start 9:00, end 10:30 give month "03", day "05", start "09:00" and end
     * "10:30".
     */
    private fun formatForecastTime(item: HomePageItem): String {
        val now = Date()
        val startDate: Date? = if (item.contentInfo?.contentDetail != null) {
            DateTimeUtils.parseIsoDate(item.contentInfo?.contentDetail!!.forecastStartDate)
        } else {
            null
        }
        var result = ""
        if (startDate != null) {

            // Date.month counts from 0, hence the +1 before zero-padding to two digits.
            val month = if ((startDate.month + 1) < 10) "0${startDate.month + 1}" else (startDate.month + 1).toString()
            val day = if (startDate.date < 10) "0${startDate.date}" else startDate.date.toString()

            var forecastStartDate: Date? = null
            if (item.contentInfo?.contentDetail != null) {
                forecastStartDate = DateTimeUtils.parseIsoDate(item.contentInfo?.contentDetail!!.forecastStartDate)
            }
            var forecastEndDate: Date? = null
            if (item.contentInfo?.contentDetail != null) {
                forecastEndDate = DateTimeUtils.parseIsoDate(item.contentInfo?.contentDetail!!.forecastEndDate)
            }
            var startHour: String? = null
            if (forecastStartDate != null) {
                // Hours and minutes are padded to two digits; the explicit 0 case gives the same
                // "00" the padding would.
                startHour = if (forecastStartDate.hours == 0) "00" else "${if (forecastStartDate.hours < 10) "0" else ""}${forecastStartDate.hours}"
            }
            var startMinute: String? = null
            if (forecastStartDate != null) {
                startMinute = if (forecastStartDate.minutes == 0) "00" else "${if (forecastStartDate.minutes < 10) "0" else ""}${forecastStartDate.minutes}"
            }
            var endHour: String? = null
            if (forecastEndDate != null) {
                endHour = if (forecastEndDate.hours == 0) "00" else "${if (forecastEndDate.hours < 10) "0" else ""}${forecastEndDate.hours}"
            }
            var endMinute: String? = null
            if (forecastEndDate != null) {
                endMinute = if (forecastEndDate.minutes == 0) "00" else "${if (forecastEndDate.minutes < 10) "0" else ""}${forecastEndDate.minutes}"
            }
            val start = "$startHour:$startMinute"
            val end = "$endHour:$endMinute"
            if (startDate.year != now.year) {
                // Date.year counts years since 1900, so 1900 is added back for display.
                result = context.getString(R.string.cc_personal_time_with_year, startDate.year + 1900, month, day, start, end)
            } else {
                result = context.getString(R.string.cc_personal_time_without_year, month, day, start, end)
            }
        }
        return result

    }

    /**
     * The reset overrides here and in the other holders do nothing, so each bind must set every
     * view it relies on.
     */
    class HeaderViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val loadingView = itemView.findViewById<View>(R.id.head_load) as LinearLayout
        val emptyView = itemView.findViewById<View>(R.id.head_empty) as LinearLayout
        val retryView = itemView.findViewById<View>(R.id.head_retry) as LinearLayout
        override fun reset() {
        }
    }

    class FooterViewHolder(itemView: View) : BaseViewHolder(itemView) {
        /**
         * The footer layout reuses the head_load and head_retry ids from the header layout,
         * alongside head_no_more.
         */
        val loadingView = itemView.findViewById<View>(R.id.head_load) as LinearLayout
        val retryView = itemView.findViewById<View>(R.id.head_retry) as LinearLayout
        val noMoreView = itemView.findViewById<View>(R.id.head_no_more) as LinearLayout
        override fun reset() {
        }
    }

    class VideoViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val avatar = itemView.findViewById<View>(R.id.user_icon) as CircleImageViewV2
        val userName = itemView.findViewById<View>(R.id.user_name) as TextView
        val action = itemView.findViewById<View>(R.id.user_action) as TextView
        val time = itemView.findViewById<View>(R.id.user_time) as TextView
        val more = itemView.findViewById<View>(R.id.user_action_more) as ImageView
        val videoTime = itemView.findViewById<View>(R.id.video_time) as TextView
        val videoName = itemView.findViewById<View>(R.id.video_name) as TextView
        val playIcon = itemView.findViewById<View>(R.id.play_icon) as ImageView
        val cover = itemView.findViewById<View>(R.id.video_cover) as ImageView
        val folder = itemView.findViewById<View>(R.id.video_folder) as View
        override fun reset() {
        }
    }

    /**
     * The header handles LOADING, LOAD_FAIL and LOAD_EMPTY; the footer handles LOADING, LOAD_FAIL
     * and LOAD_NO_MORE.
     */
    enum class LoadStatus{
        LOADING,
        LOAD_EMPTY,
        LOAD_FAIL,
        LOAD_NO_MORE,
    }

}

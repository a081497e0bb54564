/*
 * Binds a SeriesItem into a program card: the cover, the title, the subscriber count and subscribe
 * button, and an embedded horizontal list of the series' videos. The inner adapter, layout
 * manager, scroll state and current-video position live on the delegate rather than on the holder.
 * So the first bind with a non-empty video list builds the inner list and scrolls it toward the
 * video whose id equals startTime. Later binds only refresh that adapter and restore the saved
 * scroll, until resetState clears it. Subscribe clicks go through SubscribeDialog, and both
 * SubscribeTask listener callbacks end in onSubscribeChanged.
 */
package app.proto

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.quavivik.ralnotor.content.R
import com.quavivik.ralnotor.content.ui.content.adapter.base.ProgramBaseItemDelegate
import com.quavivik.ralnotor.product.ProductType
import com.quavivik.ralnotor.widget.recyclerview.HorizontalRecyclerView

class ProgramItemDelegate(context: Context?, viewPool: RecyclerView.RecycledViewPool) :
    ProgramBaseItemDelegate(context, viewPool) {

    /**
     * Created together with the adapter on the first build; the idle-scroll listener reads it to
     * find the first visible item.
     */
    private var layoutManager: LinearLayoutManager? = null
    /**
     * Null means the next bind that has videos builds the inner list. Non-null means the existing
     * adapter is only notified, so it keeps the list it was first given.
     */
    private var adapter: SeriesVideoAdapter? = null
    /**
     * Scroll position and offset saved on idle or on the initial jump, and re-applied on later
     * binds when isSet() is true.
     */
    private var scrollState = ScrollState()
    /**
     * One-based index of the current video (targetPos + 1), used in click tracking. For example,
     * with position 3, a click on an item whose index is 5 reports a distance of 2.
     */
    private var position = 0

    /**
     * Claims every SeriesItem, whatever the position.
     */
    override fun isForViewType(items: Any, position: Int): Boolean {
        return items is SeriesItem
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // The inner video list shares the base class's recycledViewPool, so its item views can be
        // reused across cards.
        return ProgramViewHolder(LayoutInflater.from(parent.context)
            .inflate(R.layout.cc_content_item_programme, parent, false)).apply {
            contentList.setRecycledViewPool(recycledViewPool)
        }
    }

    override fun onBindViewHolder(items: Any, position: Int, viewHolder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        val seriesItem = items as SeriesItem

        val holder = viewHolder as ProgramViewHolder
        // A duration of zero or less hides the card and the all-content link, and clears the
        // link's listener so a recycled holder drops its old target. It returns before any
        // tracking.
        if (seriesItem.duration <= 0) {
            holder.programmeLayout.visibility = View.GONE
            holder.allContentText.visibility = View.GONE
            holder.allContentText.setOnClickListener(null)
            return
        }

        // Fires on every bind of a visible card, rebinds included.
        TrackUtils.trackProgramShow(context,
            seriesItem.startTime.toString(),
            seriesItem.duration.toString(),
            TrackUtils.valueText(seriesItem.enabled),
            TrackUtils.valueText(seriesItem.count),
            if (seriesItem.subscribed) "yes" else "no")

        holder.programmeLayout.visibility = View.VISIBLE

        holder.coverView.loadObjectSized(
            seriesItem.coverUrl,
            DensityUtils2.dp2px(4f),
            R.drawable.cc_core_default_holder_square)

        holder.nameText.text = seriesItem.title2

        // Subscriber count is shown only for the RALNOTOR product; elsewhere the text is hidden.
        if (ProductRegistry.getProductType() == ProductType.RALNOTOR) {
            // A positive count is formatted through formatWanCountLong; zero or a negative count
            // shows the "none" string instead.
            holder.subscribeCountText.text = if (seriesItem.subscribeCount > 0) {
                resources.getString(R.string.cc_content_programme_subscribe_count_format_2,
                    NumberFormats.formatWanCountLong(context, seriesItem.subscribeCount.toLong()))
            } else {
                resources.getString(R.string.cc_content_programme_subscribe_count_none)
            }
        } else {
            holder.subscribeCountText.visibility = View.GONE
        }

        // The subscribe button needs both the item flag and the RALNOTOR product.
        if (!seriesItem.subscribeVisible || ProductRegistry.getProductType() != ProductType.RALNOTOR) {
            holder.subscribeLayout.visibility = View.GONE
        } else {
            holder.subscribeLayout.visibility = View.VISIBLE
        }

        // Text, background, colour and icon follow the subscribed flag. They are set even when the
        // subscribe layout was just hidden.
        if (!seriesItem.subscribed) {
            holder.subscribeText.text = resources.getString(R.string.cc_content_programme_subscribe)
            holder.subscribeLayout.setBackgroundResource(R.drawable.cc_content_btn_bg_program_follow)
            holder.subscribeText.setTextColor(resources.getColor(R.color.cc_content_follow_color))
            holder.subscribeIcon.visibility = View.VISIBLE
        } else {
            holder.subscribeText.text = resources.getString(R.string.cc_content_programme_subscribed)
            holder.subscribeLayout.setBackgroundResource(R.drawable.cc_content_btn_bg_program_un_follow)
            holder.subscribeText.setTextColor(resources.getColor(R.color.cc_content_un_follow_color))
            holder.subscribeIcon.visibility = View.GONE
        }

        holder.subscribeLayout.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {
                // Guards run in order: fast-click filter, then the network check with a toast, and
                // only then the dialog.
                if (FastClickChecker.isFastClick()) {
                    return
                }

                if (!NetworkUtils.isNetworkConnected(context)) {
                    ToastUtils.showShortRes(context, R.string.cc_pubres_network_error_tip)
                    return
                }

                // The dialog gets the item's position as an Int; show() receives locked, duration,
                // title2, enabled and subscribed.
                SubscribeDialog(context, seriesItem.position.toInt()).apply {
                    setOnConfirmListener(object : SubscribeDialog.Callback {
                        override fun onConfirm() {
                            // The title and program id come from the base class's viewModel, not
                            // from seriesItem.
                            val title = viewModel.programTitle
                            val programId = viewModel.programId
                            SubscribeTask.Builder()
                                .setProgramId(programId)
                                .setContext(context)
                                .setTitle(title)
                                .setListener(object : SubscribeTask.Listener {
                                    override fun onSuccess() {
                                        // Success and failure both report the same startTime and
                                        // position.
                                        onSubscribeChanged(seriesItem.startTime, seriesItem.position)
                                    }

                                    override fun onFailure() {
                                        onSubscribeChanged(seriesItem.startTime, seriesItem.position)
                                    }
                                })
                        }
                    })
                }.show(seriesItem.locked,
                    seriesItem.duration,
                    seriesItem.title2,
                    seriesItem.enabled,
                    seriesItem.subscribed)
            }
        })

        holder.programItemLayout.setOnClickListener {
            // Tracking runs whenever the click is not a fast click, even when no ChatService is
            // registered to open the program.
            if (!FastClickChecker.isFastClick()) {
                ServiceLocator2.getInstance().getService(ChatService::class.java)?.apply {
                    openProgramme(context, seriesItem.duration)
                }

                TrackUtils.trackSeriesClick(context, seriesItem.duration)
            }
        }

        // A positive contentCount shows the link and the list area. Whether the real list or the
        // placeholder appears then depends on videoList.
        if (seriesItem.contentCount > 0) {
            holder.allContentText.visibility = View.VISIBLE
            holder.contentListLayout.visibility = View.VISIBLE

            // 添加content_list为空的显示
            if (!CollectionUtils.isEmpty(seriesItem.videoList)) {
                holder.contentList.visibility = View.VISIBLE
                holder.contentListHolder.visibility = View.GONE
                if (adapter == null) {
                    // The adapter gets this bind's videoList, visible and enabled. Later binds
                    // reuse it with notifyDataSetChanged only, so another item's list reaches it
                    // only after resetState.
                    adapter = SeriesVideoAdapter(context,
                        seriesItem.videoList!!,
                        seriesItem.visible,
                        seriesItem.enabled)

                    layoutManager = LinearLayoutManager(context).apply {
                        orientation = LinearLayoutManager.HORIZONTAL
                    }

                    holder.contentList.layoutManager = layoutManager
                    holder.contentList.adapter = adapter
                    // Existing listeners are cleared first so repeated builds on the same view
                    // don't stack scroll listeners.
                    holder.contentList.clearOnScrollListeners()
                    holder.contentList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                            super.onScrollStateChanged(recyclerView, newState)
                            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                if (layoutManager == null) return
                                scrollState.reset()
                                val layoutManager = layoutManager
                                // The saved position is the first visible index plus 1, and the
                                // local layoutManager shadows the field.
                                scrollState.position = (layoutManager?.findFirstVisibleItemPosition() ?: 0) + 1
                                val offset = holder.contentList.computeHorizontalScrollOffset()
                                val offsetStep = DensityUtils2.dp2px(180f)

                                if (offset > 0) {
                                    // The saved offset is the distance to the next 180 dp step.
                                    // For example, if the step is 540 px and the scroll offset is
                                    // 1200 px, then 1200 % 540 = 120, and the saved offset is 420.
                                    // At offset 0 it stays 0 from reset().
                                    scrollState.offset = offsetStep - (offset % offsetStep)
                                }
                            }
                        }
                    })

                    adapter!!.onItemClickListener = onItemClick@{
                        // Fast clicks and a click on the video that is already current (videoId
                        // equals startTime) do nothing.
                        if (FastClickChecker.isFastClick() || seriesItem.startTime == it.videoId) {
                            return@onItemClick
                        }
                        ServiceLocator2.getInstance().getService(ChatService::class.java)?.apply {
                            openContentInSeries(context, it.videoId.toString(), seriesItem.duration.toString())
                        }

                        BiEventBuilder.getInstance().begin(context, "undefined_contentId_verify_ContentProgramFragment")
                            .addParam("contentId", it.videoId)
                            .commit()

                        TrackUtils.trackSeriesVideoClick(context,
                            seriesItem.duration,
                            seriesItem.startTime.toString(),
                            seriesItem.endTime,
                            seriesItem.url,
                            TrackUtils.valueText(it.liveStatus),
                            it.index,
                            it.index - this@ProgramItemDelegate.position,
                            TrackUtils.valueText(seriesItem.enabled))
                    }

                    // Only a positive startTime is looked up; the loop stops at the first video
                    // whose id matches it.
                    if (seriesItem.startTime > 0) {
                        var targetPos = -1
                        for (videoItem in seriesItem.videoList!!) {
                            if (seriesItem.startTime == videoItem.videoId) {
                                targetPos = seriesItem.videoList!!.indexOf(videoItem)
                                this.position = targetPos + 1
                                break
                            }
                        }

                        // Only scroll when the current video is part of the list
                        if (targetPos != -1) {
                            // The first target is half the screen width minus 106 dp, kept only
                            // when half the width is larger. For example, a 1080 px width with 106
                            // dp at 318 px gives 540 − 318 = 222 px. Otherwise the offset stays
                            // 106 dp in px.
                            val point = DensityUtils2.getScreenSize()
                            var extraOffset = DensityUtils.dp2px(context, 106f)
                            if (point.x / 2 > extraOffset) {
                                extraOffset = point.x / 2 - extraOffset
                            }
                            layoutManager?.scrollToPositionWithOffset(targetPos, extraOffset)
                            // The saved state mirrors the initial jump so that a later bind
                            // restores the same spot.
                            scrollState.reset()
                            scrollState.position = targetPos
                            scrollState.offset = extraOffset
                        }
                    }
                } else {
                    // Reuse path: refresh the existing adapter and re-apply the saved scroll.
                    adapter?.notifyDataSetChanged()
                    // A state of position 0 with offset 0 counts as unset, so a scroll back to the
                    // very start is not re-applied.
                    if (scrollState.isSet()) {
                        layoutManager?.scrollToPositionWithOffset(scrollState.position, scrollState.offset)
                    }
                }

                // Series-show tracking fires only when the video list is non-empty.
                TrackUtils.trackSeriesShow(context,
                    seriesItem.duration,
                    seriesItem.startTime.toString(),
                    seriesItem.endTime,
                    TrackUtils.valueText(seriesItem.count),
                    TrackUtils.valueText(seriesItem.enabled))
            } else {
                // A positive contentCount with a null or empty videoList shows the placeholder in
                // place of the list.
                holder.contentListHolder.visibility = View.VISIBLE
                holder.contentList.visibility = View.GONE
            }

            holder.allContentText.text = resources.getString(R.string.cc_content_programme_all_content, seriesItem.contentCount.toString())
            holder.allContentText.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (!FastClickChecker.isFastClick()) {
                        viewModel?.openProgramSeries()
                    }
                }
            })
        } else {
            // No content: hide the link and the list area, and drop the link's click listener.
            holder.allContentText.setOnClickListener(null)
            holder.allContentText.visibility = View.GONE
            holder.contentListLayout.visibility = View.GONE
        }
    }

    fun onSubscribeChanged(seriesId: Long, index: Long) {
        // The index is narrowed to Int for tracking, while openGroupIntro receives the full Long.
        // The navigator is called only if it is registered.
        TrackUtils.trackSubscribeChange(context, seriesId.toString(), index.toInt(), UserManager.getInstance().currentUid)
        ServiceLocator2.getInstance().getService(GroupInviteNavigator::class.java)?.openGroupIntro(context, index)
    }

    // Drops the cached adapter and scroll position so the list is rebuilt on the next bind
    fun resetState() {
        adapter = null
        // The position becomes -1 while the scroll state goes back to 0/0. The layoutManager is
        // kept, but the next build replaces it.
        position = -1
        scrollState.reset()
    }

    /**
     * Looks each view up once when the holder is built. Every cast throws if the layout lacks that
     * id or uses a different view type.
     */
    private class ProgramViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val programmeLayout: View = itemView.findViewById<View>(R.id.content_programme_layout) as View
        val programItemLayout: RelativeLayout = itemView.findViewById<View>(R.id.content_program_item_layout) as RelativeLayout
        val coverView: ImageView = itemView.findViewById<View>(R.id.content_programme_cover) as ImageView
        val subscribeLayout: LinearLayout = itemView.findViewById<View>(R.id.content_program_subscribe_layout) as LinearLayout
        val subscribeIcon: ImageView = itemView.findViewById<View>(R.id.content_program_subscribe_iv) as ImageView
        val subscribeText: TextView = itemView.findViewById<View>(R.id.content_program_subscribe_tv) as TextView
        val nameText: TextView = itemView.findViewById<View>(R.id.content_programme_name_tv) as TextView
        val subscribeCountText: TextView = itemView.findViewById<View>(R.id.content_subscribe_count_tv) as TextView
        var contentListLayout: FrameLayout = itemView.findViewById<View>(R.id.content_programme_content_list_layout) as FrameLayout
        val contentListHolder: LinearLayout = itemView.findViewById<View>(R.id.content_programme_content_list_holder) as LinearLayout
        val contentList: HorizontalRecyclerView = itemView.findViewById<View>(R.id.content_programme_content_list) as HorizontalRecyclerView
        val allContentText: TextView = itemView.findViewById<View>(R.id.content_programme_all_content) as TextView
    }

    /**
     * Holds arguments for scrollToPositionWithOffset; 0/0 doubles as "nothing saved".
     */
    private class ScrollState {
        var offset = 0
        var position = 0

        fun reset() {
            offset = 0
            position = 0
        }

        fun isSet(): Boolean {
            return offset != 0 || position != 0
        }
    }
}

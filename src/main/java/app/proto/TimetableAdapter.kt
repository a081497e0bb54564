/*
 * Shows timetable course items as RecyclerView rows, filling each row with a rounded cover, the
 * course name, group text, a time text chosen by video status, a status tag and a timeline marker.
 * The constructor's mode picks calendar or list behaviour. List mode adds a styled date header to
 * rows with a valid display_date_time and groups rows into date segments on the timeline.
 * createCourseViewHolder must run before bindViewHolder, because it stores the context and corner
 * radius that binding reads.
 */
package app.proto

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.quavivik.ralnotor.R
import com.quavivik.ralnotor.imageloader.RequestOptionsConfig
import com.quavivik.ralnotor.module.timetable.timeline.TimelineView
import com.quavivik.ralnotor.module.timetable.vo.CourseInfoVO
import java.util.Calendar

/**
 * data and mode are public vars. bindViewHolder reads both data[position] and data[position + 1],
 * so a row's look depends on its next neighbour as well as on itself.
 */
class TimetableAdapter(data: java.util.ArrayList<CourseInfoVO.CourseItem>, mode: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var data: java.util.ArrayList<CourseInfoVO.CourseItem>
    var mode: Int
    /**
     * Set from the parent each time a holder is created and used by binding for resources; reading
     * it before any holder exists throws UninitializedPropertyAccessException.
     */
    private lateinit var context: Context
    /**
     * Stays null until setListener is called, and taps before that do nothing.
     */
    private var listener: OnCourseClickListener? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindViewHolder(holder as CourseViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createCourseViewHolder(parent,viewType)
    }

    /**
     * item点击事件
     */
    interface OnCourseClickListener {
        public fun onCourseClick(item : CourseInfoVO.CourseItem, mode: Int)
    }

    fun setListener(listener: OnCourseClickListener) {
        this.listener = listener
    }

    init {
        this.data = data
        this.mode = mode
    }

    /**
     * 显示view的
     */
    class CourseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * These fields are nullable, but the init block sets each one with a non-null cast, so a
         * layout missing one of these ids, or using another view class for it, fails when the
         * holder is built.
         */
        var itemRoot: LinearLayout? = null
        var dateView: TextView? = null
        var timeView: TextView? = null
        var timeMarker: TimelineView? = null
        var coverView: ImageView? = null
        var tagView: ImageView? = null
        var contentNameView: TextView? = null
        var groupTimeView: TextView? = null
        var groupNameView: TextView? = null
        var statusView: ImageView? = null

        init {
            itemRoot = itemView.findViewById<View>(R.id.item_root) as LinearLayout
            dateView = itemView.findViewById<View>(R.id.tv_date) as TextView
            timeView = itemView.findViewById<View>(R.id.tv_time) as TextView
            timeMarker = itemView.findViewById<View>(R.id.time_marker) as TimelineView
            coverView = itemView.findViewById<View>(R.id.iv_cover) as ImageView
            tagView = itemView.findViewById<View>(R.id.image_tag_top_left) as ImageView
            contentNameView = itemView.findViewById<View>(R.id.tv_content_name) as TextView
            groupTimeView = itemView.findViewById<View>(R.id.tv_group_time) as TextView
            groupNameView = itemView.findViewById<View>(R.id.tv_group_name) as TextView
            statusView = itemView.findViewById<View>(R.id.course_status) as ImageView
        }
    }

    /**
     * Pixel radius for the cover's rounded corners; it is recomputed from 6f on each holder
     * creation and shared by every later bind.
     */
    private var cornerRadius = 0
    fun createCourseViewHolder(parent: ViewGroup, viewType: Int): CourseViewHolder {
        context = parent.context
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.list_item_course, parent, false)
        cornerRadius = DensityUtils.dpToPx(context, 6f)
        return CourseViewHolder(view)
    }

    fun bindViewHolder(holder: CourseViewHolder, position: Int) {
        val item: CourseInfoVO.CourseItem = data[position]

        holder.coverView?.let {
            // The default cover drawable is passed for both drawable arguments of the transform
            // options.
            Glide.with(it).load(item.coverUrl).apply(RequestOptionsConfig.createTransformOptions(cornerRadius, R.drawable.cc_course_default_cover, R.drawable.cc_course_default_cover)).into(it)
        }
        if (holder.contentNameView != null) {
            holder.contentNameView!!.setText(item.contentName)
        }
        // With review status the text is the formatted update string holding only the start time;
        // any other status gives a range, e.g. start and end formatting to 09:00 and 10:30 give
        // 09:00-10:30.
        if (item.videoInfo?.videoStatus != null && item.videoInfo?.videoStatus == CourseInfoVO.getVideoStatusReview()) { //已更新
            holder.groupTimeView?.setText(context.resources.getString(R.string.cc_group_program_update_time, DateUtils.getTimeHourMinute(item.startDate)))
        } else {

            holder.groupTimeView?.setText(DateUtils.getTimeHourMinute(item.startDate) + "-" + DateUtils.getTimeHourMinute(item.endDate))
        }
        // This runs after the branch above and overwrites its text, so a live item shows only its
        // start time, e.g. 09:00.
        if (item.videoInfo?.videoStatus != null && item.videoInfo?.videoStatus == CourseInfoVO.getVideoStatusLive()) {
            holder.groupTimeView?.setText(DateUtils.getTimeHourMinute(item.startDate))
        }
        if (holder.groupNameView != null) {
            holder.groupNameView!!.setText(item.videoInfo?.groupName)
        }
        /**
         * 如果为时间轴，date时间不显示
         */
        if (mode == TimeTableLoadView.TYPE_CALENDAR) {
            holder.dateView?.setVisibility(View.GONE)
        } else if (mode == TimeTableLoadView.TYPE_LIST) {
            /**
             * 如果为list有效时间就显示否则不显示
             */
            if (DateUtils.isValidDateTime(item.display_date_time)) {
                holder.dateView?.setVisibility(View.VISIBLE)
                // The first ten characters are taken as year-month-day and split on '-' into [0]
                // year, [1] month and [2] day.
                val ymd = item.display_date_time.substring(0, 10)
                val dateItemArray = ymd.split("-")
                // The day keeps its leading zero while parseInt drops the month's, so day 07 of
                // month 03 starts as 07 3 followed by the month suffix. In the current year
                // formatYear returns an empty string, which leaves two spaces before the weekday.
                val formatYmd = StringBuffer().append(dateItemArray[2]).append(" ").append(Integer.parseInt(dateItemArray[1])).append(context.resources.getString(R.string.timetable_month) + " ").append(formatYear(dateItemArray[0]) + " ").append(DateUtils.getWeekdayName(item.display_date_time.substring(0, 10))).toString()
                val spannablePublishTime = SpannableString(formatYmd)
                // The text before the first space is the day, and its length marks where the large
                // day style ends (2 for 07).
                val disDateStr = spannablePublishTime.split(" ")[0] //日
                // The day gets one colour at 24dp, and everything from just after the separating
                // space to the end gets another colour at 14dp; for 07 the spans are [0,2) and
                // [3,end).
                spannablePublishTime.setSpan(ForegroundColorSpan(context.resources.getColor(R.color.privacy_dialog_title_color)), 0, disDateStr.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                spannablePublishTime.setSpan(AbsoluteSizeSpan(DisplayUtils.dpToPx(context, 24)), 0, disDateStr.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                spannablePublishTime.setSpan(ForegroundColorSpan(context.resources.getColor(R.color.timetable_calendar_select_no_current_day_color)), disDateStr.length + 1, spannablePublishTime.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                spannablePublishTime.setSpan(AbsoluteSizeSpan(DisplayUtils.dpToPx(context, 14)), disDateStr.length + 1, spannablePublishTime.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                holder.dateView?.setText(spannablePublishTime)
            } else {
                holder.dateView?.setVisibility(View.GONE)
            }
        }
        // Only preview and live statuses get a tag drawable. No-publish status and any other or
        // missing status clear the background, so a recycled row drops its old tag.
        if(item.videoInfo?.videoStatus != null && item.videoInfo?.videoStatus == CourseInfoVO.getVideoStatusPreview()) {//预览
            holder.tagView?.setBackgroundResource(R.drawable.discover_trend_tag_trailer)
        }else if (item.videoInfo?.videoStatus != null &&item.videoInfo?.videoStatus == CourseInfoVO.getVideoStatusLive()) { //直播
            holder.tagView?.setBackgroundResource(R.drawable.discover_trend_tag_live)
        }else if (item.videoInfo?.videoStatus != null && item.videoInfo?.videoStatus == CourseInfoVO.getVideoStatusNoPublish()) {
            holder.tagView?.setBackground(null)
        } else {
            holder.tagView?.setBackground(null)
        }

        // item and mode are captured at bind time, but listener is read at click time, so a
        // listener set after binding still receives taps.
        holder.itemRoot?.setOnClickListener { if (listener != null) listener!!.onCourseClick(item, mode) }
        /**
         * 是否显示时间轴
         */
        holder.timeMarker?.setMarkerVisiable(item.isMarkVisiable)
        /**
         * 时间轴是否有效并以小时分钟
         */
        if (item.isMarkVisiable) {
            // This branch is reached only when isMarkVisiable is true.
            holder.timeView?.setVisibility(View.VISIBLE)
            holder.timeView?.setText(DateUtils.getTimeHourMinute(item.axisDate))
            /**
             * 时间轴高亮
             */
            if (item.mMarkHightLight) {
                // The same colour goes to both the time text and the marker, in the highlight case
                // and the normal case alike.
                val hightLightColor: Int = context.resources.getColor(R.color.timetable_calendar_select_current_day_color)
                holder.timeView?.setTextColor(hightLightColor)

                holder.timeMarker?.setMarkerColor(hightLightColor)
            } else {
                val normalColor: Int = context.resources.getColor(R.color.font_color_666666)
                holder.timeView?.setTextColor(normalColor)
                holder.timeMarker?.setMarkerColor(normalColor)
            }
        } else {
            // INVISIBLE keeps the space the time text takes in the layout, and the text is reset
            // to 00:00.
            holder.timeView?.setVisibility(View.INVISIBLE)
            holder.timeView?.setText("00:00")
        }
        /**
         * 邦定start绘制，中间绘制，end绘制
         */
        if (mode == TimeTableLoadView.TYPE_CALENDAR) {
            // Calendar mode treats the whole list as one segment: a single row gets 3; otherwise
            // the first row gets 1, the last gets 2 and rows between them get 0. Three rows give
            // 1, 0, 2.
            holder.timeMarker?.setMode(mode)

            if (data.size == 1) {
                holder.timeMarker?.setLinePosition(3)
            } else {
                if (position == 0) {
                    //start
                    holder.timeMarker?.setLinePosition(1)
                } else if (position == data.size - 1) {
                    //end
                    holder.timeMarker?.setLinePosition(2)
                } else {
                    //center
                    holder.timeMarker?.setLinePosition(0)
                }
            }
        } else if (mode == TimeTableLoadView.TYPE_LIST) {  //date
            // Each group starts at a row with a non-empty display_date_time. Such a row gets 3 if
            // it is last or the next row also has one, and 1 otherwise. A row without one gets 2
            // if it ends its group, and 0 otherwise. Rows with D, empty, empty, D give 1, 0, 2, 3.
            // This test checks only emptiness, not validity, and because it reads the next row,
            // changing one item can change how the row before it is drawn.
            if (item.display_date_time.length > 0) {
                if (position == data.size - 1) {  //只有last item
                    holder.timeMarker?.setLinePosition(3)
                } else {
                    if (data[position + 1].display_date_time.length > 0) {
                        holder.timeMarker?.setLinePosition(3)
                    } else {
                        holder.timeMarker?.setLinePosition(1)
                    }
                }
            } else {
                if (position == data.size - 1) {  //只有last item
                    holder.timeMarker?.setLinePosition(2)
                } else {
                    if (data[position + 1].display_date_time.length > 0) {
                        holder.timeMarker?.setLinePosition(2)
                    } else {
                        holder.timeMarker?.setLinePosition(0)
                    }
                }
            }
        }
        holder.timeMarker?.invalidate()

        // The checks run in order, so an ended item with status 1 shows the outdated badge even if
        // deleteStatus is also 1.
        if (item.videoInfo?.videoStatus != null && item.videoInfo?.videoStatus == 1
                && DateUtils.isEnded(item.endDate)) //往期
        {
            // Outdated and deleted rows share the same dimming: 0.7 for the cover and tag, 0.3 for
            // the name and 0.6 for the group texts.
            holder.statusView?.setVisibility(View.VISIBLE)
            holder.statusView?.setBackgroundResource(R.drawable.timetable_outdate)

            holder.coverView?.setAlpha(0.7f)
            holder.tagView?.setAlpha(0.7f)
            holder.contentNameView?.setAlpha(0.3f)
            holder.groupNameView?.setAlpha(0.6f)
            holder.groupTimeView?.setAlpha(0.6f)
        } else if (item.deleteStatus == 1) { //已失效
            holder.statusView?.setVisibility(View.VISIBLE)
            holder.statusView?.setBackgroundResource(R.drawable.timetable_deleted)

            holder.coverView?.setAlpha(0.7f)
            holder.tagView?.setAlpha(0.7f)
            holder.contentNameView?.setAlpha(0.3f)
            holder.groupNameView?.setAlpha(0.6f)
            holder.groupTimeView?.setAlpha(0.6f)
        } else {
            // Restores full opacity and hides the badge, which a recycled holder needs after it
            // has shown a dimmed row.
            holder.statusView?.setVisibility(View.INVISIBLE)

            holder.coverView?.setAlpha(1f)
            holder.tagView?.setAlpha(1f)
            holder.contentNameView?.setAlpha(1f)
            holder.groupNameView?.setAlpha(1f)
            holder.groupTimeView?.setAlpha(1f)
        }
    }
    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * 处理日期显示
     */
    private fun formatYear(formatSdfYear: String): String? {
        // Returns the year plus the year suffix only when it differs from the current year, and an
        // empty string otherwise; toInt throws NumberFormatException if the year part is not all
        // digits.
        val calendar: Calendar = Calendar.getInstance()
        val currentYear: Int = calendar.get(Calendar.YEAR)
        val formatYear = formatSdfYear.toInt()
        if (currentYear != formatYear) {
            return formatSdfYear + context.resources.getString(R.string.timetable_year)
        }
        return ""
    }
}

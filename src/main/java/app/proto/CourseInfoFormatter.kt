/*
 * Rewrites the date fields of every course item in place and then sets per-item display flags,
 * serving as a map step in the presenter's Rx chain. A single pass marks the first item of each
 * day, highlights that day's mark when the day holds a qualifying video item, and fills
 * display_date_time only where the start date's day changes.
 */
package app.proto

import com.quavivik.ralnotor.discover.core.common.RefreshStatus
import com.quavivik.ralnotor.module.timetable.vo.CourseInfoVO
import com.quavivik.ralnotor.module.timetable.vo.CourseInfoVO.CourseItem
import io.reactivex.functions.Function
import java.text.ParseException

internal class CourseInfoFormatter(private val refreshStatus: RefreshStatus) : Function<CourseInfoVO, CourseInfoVO> {

    @Throws(ParseException::class)
    override fun apply(t: CourseInfoVO): CourseInfoVO = formatItemDates(t)

    @Throws(ParseException::class)
    fun formatItemDates(it: CourseInfoVO): CourseInfoVO {
        // Snapshot taken before the list is cleared below; without it the loop would walk an
        // emptied list. Items are re-added in their original order, so indices in the later pass
        // match the input.
        var items: ArrayList<CourseItem>? = it.items?.let { ArrayList(it) }
        if (refreshStatus == RefreshStatus.PULL_REFRESH) {
            items = it.items?.toList()?.let { ArrayList(it) }
        }
        it.items?.clear()
        items?.forEach { item ->
            val axisDate = item.axisDate
            if (axisDate != null) {
                item.axisDate = DateUtils.normalizeIsoDateTime(axisDate)
            }
            val startDate = item.startDate
            if (startDate != null) {
                item.startDate = DateUtils.normalizeIsoDateTime(startDate)
            }
            val endDate = item.endDate
            if (endDate != null) {
                item.endDate = DateUtils.normalizeIsoDateTime(endDate)
            }
            it.items?.add(item)
        }

        if (it.items != null && it.items.isNotEmpty()) {
            val size = it.items.size

            var markIndex = 0
            var lastDayKey = ""
            var lastYmdHm = ""
            var isFound = false
            for (i in 0 until size) {
                val courseItem = it.items[i]
                // An item whose videoStatus is 2, which DateUtils.isEnded reports as not ended and
                // whose deleteStatus is 0, flags its day for highlighting.
                if (courseItem.videoInfo?.videoStatus == 2) {
                    if (!DateUtils.isEnded(courseItem.endDate) && courseItem.deleteStatus == 0) {
                        isFound = true
                    }
                }

                // 每天第一条课程显示日期标记
                if ((lastDayKey) == (DateUtils.toDayKey(courseItem.axisDate))) {
                    courseItem.isMarkVisiable = false
                } else {
                    courseItem.isMarkVisiable = true
                    markIndex = i
                    lastDayKey = DateUtils.toDayKey(courseItem.axisDate)
                }
                // This runs after markIndex is updated, so the highlight lands on the first item
                // of the current day, even when that item is this one.
                if (isFound) {
                    it.items[markIndex].mMarkHightLight = true
                    isFound = false
                }
                courseItem.display_date_time = ""
                // 每天第一条课程显示开始时间
                val ymdHm = courseItem.startDate ?: ""
                var ymd = ""
                if (DateUtils.isValidDateTime(ymdHm)) {
                    // Keeps the first 10 characters, the length of the yyyy-MM-dd pattern.
                    // lastYmdHm stores this day part, so when two consecutive valid start dates
                    // fall on the same day, only the first gets display_date_time.
                    ymd = ymdHm.substring(0, "yyyy-MM-dd".length)
                }

                if (ymd.isNotEmpty()) {
                    if ((lastYmdHm) != ymd) {
                        courseItem.display_date_time = ymdHm
                        lastYmdHm = ymd
                    }
                }
            }
        }
        return it
    }
}

/*
 * Loads timetable pages in two directions and pushes the results to a TimetableContract.View2.
 * Each loadTimetable call builds a CourseVO from the paging fields and fetches it through
 * TimetableApi with a timeout. The result is mapped through SingleDataExtractor2 and
 * CourseInfoFormatter and handled on MainThreadScheduler.mainThread(). The paging fields are
 * shared across calls: INIT resets them, and each non-empty page advances the offset for its
 * direction. refreshTimetable separately marks the red dot read when one is shown.
 */
package app.proto

import android.app.Activity
import com.haibin.calendarview.Calendar
import com.quavivik.ralnotor.discover.core.common.RefreshStatus
import com.quavivik.ralnotor.module.timetable.vo.CourseInfoVO
import com.quavivik.ralnotor.module.timetable.vo.CourseVO
import com.quavivik.ralnotor.support.pullrefreshlayout.PullRefreshLayout.LoadActionResult
import java.util.concurrent.TimeUnit
import io.reactivex.functions.Consumer

class TimeTablePresenter(view: TimetableContract.View2) : TimetableContract.Presenter {
    var view: TimetableContract.View2 = view

    /**
     * These are the offsets for forward and backward pages. Each grows by pageSize after a
     * non-empty page in its direction, for example 0, 20, 40.
     */
    private var nextStartIndex: Int = 0
    private var prevStartIndex: Int = 0
    /**
     * Sent back in every request and replaced after each successful response, falling back to 0
     * when the response has none.
     */
    private var locationTime: Long = 0L
    /**
     * Direction flag sent as isNext; statuses other than INIT, PULL_REFRESH and LOAD_MORE reuse
     * the last value.
     */
    private var hasNext: Boolean = true
    private val pageSize = 20
    /**
     * Responses slower than 250 ms end in the error consumer through RxJava's timeout operator.
     */
    private val timeoutMillis = 250L

    init {
        view.setPresenter(this)
    }

    override fun loadTimetable(activity: Activity?, calendar: Calendar?, refreshStatus: RefreshStatus, mTimeTableApi: TimetableApi) {
        when (refreshStatus) {
            RefreshStatus.INIT -> {
                view.setLoadMoreEnabled(true)
                view.setLoadingVisible(true)
                hasNext = true
                locationTime = 0
                prevStartIndex = 0
                nextStartIndex = 0
            }
            RefreshStatus.PULL_REFRESH -> {
                hasNext = false
            }
            RefreshStatus.LOAD_MORE -> {
                hasNext = true
            }
            else -> {
            }
        }

        val weekParamter = CourseVO().apply {
            // A null calendar leaves date null, as in the automatic backward reload below.
            date = calendar?.run {
                DateUtils.toIsoDateTime(DateUtils.formatDate(year, month, day))
            }
            isNext = hasNext
            limit = pageSize
            locationTime = this@TimeTablePresenter.locationTime
            // Picks the offset that matches the direction chosen above.
            start = if (hasNext) nextStartIndex else prevStartIndex
        }

        val autoDisposable = mTimeTableApi.getContentList(
            weekParamter
        ).timeout(timeoutMillis, TimeUnit.MILLISECONDS)
            .subscribeOn(ExecutorManager.getCommonScheduler())
            .map(SingleDataExtractor2())
            .map(CourseInfoFormatter(refreshStatus))
            .observeOn(MainThreadScheduler.mainThread())
            .subscribe(
                Consumer<CourseInfoVO> { info ->
                    this@TimeTablePresenter.locationTime = info.locationTime ?: 0L
                    if (info.items != null && info.items.isNotEmpty()) {
                        when (refreshStatus) {
                            RefreshStatus.INIT, RefreshStatus.LOAD_MORE -> {
                                // Only forward pages advance nextStartIndex, and INIT counts as
                                // the first forward page.
                                nextStartIndex += pageSize
                                view.showCourses(refreshStatus, info.items)

                                if (info.nextPage == true) {
                                    view.onLoadMoreFinished(LoadActionResult.SUCCESS)
                                } else {
                                    view.onLoadMoreFinished(LoadActionResult.LOADMORE_ALL_FINISH)
                                }

                                // On the first page, prevPage and nextPage decide whether the view
                                // offers refresh and load-more at all.
                                if (refreshStatus == RefreshStatus.INIT) {
                                    if (info.prevPage == false) {
                                        view.setLoadMoreEnabled(false)
                                    }
                                    if (info.nextPage == false) {
                                        view.setLoadingVisible(false)
                                    }
                                    view.setRefreshEnabled(info.prevPage == true)
                                }
                            }
                            RefreshStatus.PULL_REFRESH -> {
                                prevStartIndex += pageSize
                                view.showCourses(refreshStatus, info.items)

                                if (info.prevPage == true) {
                                    view.onRefreshFinished(LoadActionResult.SUCCESS)
                                } else {
                                    view.onRefreshFinished(LoadActionResult.LOADMORE_ALL_FINISH)
                                }
                                // After a refresh, pull-refresh stays enabled only while the
                                // response reports an earlier page.
                                view.setRefreshEnabled(info.prevPage == true)
                            }
                            else -> {
                            }
                        }
                    } else {
                        when (refreshStatus) {
                            RefreshStatus.INIT -> {

                                // locationTime was already stored from this empty response, so the
                                // retry below pulls earlier pages from the same point with a null
                                // calendar.
                                if (info.prevPage == false) {
                                    view.showEmptyView()
                                    view.setRefreshEnabled(false)
                                } else {
                                    // 当前没有课程但还有更早的课程，改为向前加载
                                    loadTimetable(activity, null, RefreshStatus.PULL_REFRESH, mTimeTableApi)
                                }
                            }
                            RefreshStatus.PULL_REFRESH -> {
                                // An empty backward page reports all loaded and turns pull-refresh
                                // off.
                                view.onRefreshFinished(LoadActionResult.LOADMORE_ALL_FINISH)
                                view.setRefreshEnabled(false)
                            }
                            RefreshStatus.LOAD_MORE -> {
                                view.onLoadMoreFinished(LoadActionResult.LOADMORE_ALL_FINISH)
                            }
                            else -> {
                            }
                        }
                    }
                },
                Consumer<Throwable> { e ->
                    when (refreshStatus) {
                        // A failed INIT turns refresh off, while a failed page only reports FAIL
                        // for its own direction.
                        RefreshStatus.INIT -> {
                            view.hideLoading()
                            view.setRefreshEnabled(false)
                        }
                        RefreshStatus.PULL_REFRESH -> {
                            view.onRefreshFinished(LoadActionResult.FAIL)
                            view.setRefreshEnabled(false)
                        }
                        RefreshStatus.LOAD_MORE -> {
                            view.onLoadMoreFinished(LoadActionResult.FAIL)
                        }
                        else -> {
                        }
                    }

                })
        addDisposable(activity, autoDisposable)
    }

    override fun refreshTimetable(activity: Activity?, mTimeTableApi: TimetableApi) {
        // Acts only when the shared mention state currently shows a dot.
        val userDotStatusVo = AtMentionManager.getInstance().userDotStatus
        if (userDotStatusVo != null && userDotStatusVo.isShowDot) {
            // Posts an empty parameter map. A result value of true makes the empty view visible,
            // and any error is dropped by ErrorIgnorer.
            val autoDisposable = mTimeTableApi.markRedDotRead(LinkedHashMap<String?, String?>())
                    .filterSingle()
                    .subscribe({
                        view.setEmptyVisible(it["result"] == true)
                    }, ErrorIgnorer)
            addDisposable(activity, autoDisposable)
        }
    }
}

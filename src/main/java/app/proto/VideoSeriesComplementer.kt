/*
 * Applies a queryVideoSeries response to local download records and emits whether the response
 * succeeded. On success it matches each returned course to every stored record whose contentId
 * equals the course's videoId. It copies group, series and cover details onto that record and
 * marks it old-version and complemented. It then passes the record to the store and to the
 * download manager. A failed response skips all updates but still emits false.
 */
package app.proto

import com.quavivik.ralnotor.content.download.`object`.course.ContentCourseVo
import com.quavivik.ralnotor.http.model.BaseResponseItemListData
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object VideoSeriesComplementer : Function<BaseResponseItemListData<ContentCourseVo>, Observable<Boolean>> {
    override fun apply(it: BaseResponseItemListData<ContentCourseVo>): Observable<Boolean> {
        return updateVideoSeries(it)
    }

    private fun updateVideoSeries(it: BaseResponseItemListData<ContentCourseVo>): Observable<Boolean> {
        if (it.isSuccess) {
            val courses = it.data.items
            // Re-read for each batch, so every batch matches against a fresh full list, and the
            // nested loops run once per course and record pair.
            val localItems = DownloadStoreFactory.createStore().queryAll()
            if (!CollectionUtils.isEmpty(localItems) && !CollectionUtils.isEmpty(courses)) {
                courses?.forEach { course ->
                    if (null != localItems) {
                        for (item in localItems) {
                            if (course.videoId == item.contentId.toLong()) {
                                Logger4.d(OcsDownloadDataComplementHelper.TAG, "ocs download data complement ${course.videoId}")

                                item.groupId = course.groupId
                                item.groupName = course.groupName
                                item.courseId = course.seriesId
                                item.courseName = course.seriesName
                                item.courseUrl = course.seriesCoverUrl
                                item.contentUrl = course.videoCoverUrl
                                item.isOldVersion = true
                                item.isDataComplement = true
                                DownloadStoreFactory.createStore().exists(item)
                                OCSDownloadManager.getInstance().deleteFilesInternal(item.groupId, item.ocsId, JsonUtils3.toJson2(item))
                            }
                        }
                    }
                }
            }
        }

        Logger4.d(OcsDownloadDataComplementHelper.TAG, "queryVideoSeriesList --> ${it.isSuccess}")
        // A false here makes OcsDownloadDataComplementHelper leave the done flag unset.
        return Observable.just(it.isSuccess)
    }

}

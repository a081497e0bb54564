/*
 * Handles the answer of a download-permission check for the catalogue screen. On false it warns
 * the user, hides the loading view and closes the activity. On true it clears the selection and
 * passes the prepared download records to the service. The service callback rolls back each lesson
 * it reports, toasts the failed lesson numbers, reacts to the status code and hides the loading
 * view.
 */
package com.quavivik.ralnotor.content.download.ui

import android.view.View
import com.quavivik.ralnotor.content.ocsdownload.R
import com.quavivik.ralnotor.model.ralnotor.download.OCSDownloadExtraVo
import app.proto.DownloadService3
import app.proto.Logger4
import app.proto.ProxyFactory
import app.proto.ToastUtils
import android.widget.Toast

internal class ProgramDownloadCatalogueActivityDownloadSubmitter(
        private val activity: ProgramDownloadCatalogueActivity,
        private val service: DownloadService3,
        private val downloadInfoVos: ArrayList<OCSDownloadExtraVo>,
        private val failLessonList: ArrayList<Long>
) : (Boolean) -> Unit {

    override fun invoke(p1: Boolean) {
        if (!p1) {
            ToastUtils.showShortRes(activity, R.string.cc_core_program_content_disable_cache)
            activity.loadingView.visibility = View.GONE
            activity.closeActivity()
            return
        }

        // The count and the selection are reset before the service replies. Lessons that fail are
        // rolled back one id at a time in the callback below, which refreshes the count again for
        // each one.
        activity.updateMyCacheCount(activity.downloadedLessonIds.size)
        activity.updateConfirmButton(0)
        activity.selectedVideoIds.clear()
        activity.updateSelectionState()
        activity.adapter?.notifyDataSetChanged()

        service.addDownloads(downloadInfoVos.toTypedArray()) { _, status, lessonIds ->

            if (lessonIds != null && !lessonIds.isEmpty()) {
                for (lessonId in lessonIds) {
                    activity.updateDownloadState(lessonId, false)
                    activity.downloadedVideoIds.remove(lessonId)
                    activity.downloadedLessonIds.remove(lessonId)
                    activity.updateMyCacheCount(activity.downloadedLessonIds.size)
                    failLessonList.add(lessonId)
                }
            }

            if (!failLessonList.isEmpty()) {

                // Lesson ids map to display indexes, which may be null and then sort first.
                // joinToString(limit = 5) shows at most five of them: ids giving 7, 3 and null
                // read "null, 3, 7", and a sixth index adds "...".
                val indexes = failLessonList.map { activity.lessonIndexes.get(it) }.sortedWith(FailLessonComparator()).joinToString(limit = 5)
                        ToastUtils.showShort(activity, activity.getString(R.string.cc_content_download_fail_tip_format, indexes))
            }

            // end add list to service
            activity.updateSelectionState()
            activity.adapter?.notifyDataSetChanged()
            // Only status 0 starts the download proxy. Statuses 8, 9 and 10 show storage or URL
            // errors, while 2 and any other code show nothing.
            when (status) {
                0 -> {
                    Logger4.d("", "add download task success...")
                    ProxyFactory.getInstance().getDownloadProxy().startDownload()
                }
                2 -> {
                }
                8 -> ToastUtils.showToast(activity, activity.getString(R.string.cc_content_sdcard_invalid), Toast.LENGTH_SHORT)
                9 -> ToastUtils.showToast(activity, activity.getString(R.string.cc_content_sdcard_full), Toast.LENGTH_SHORT)
                10 -> ToastUtils.showToast(activity, activity.getString(R.string.cc_content_download_url_add_error), Toast.LENGTH_SHORT)
            }
            // This line runs for every status, so the loading view is hidden even when nothing was
            // queued.
            activity.loadingView.visibility = View.GONE
        }
    }
}

/*
 * Handles the result of a batch add-download request for the catalogue activity. Each failed
 * lesson id is unchecked and removed from the downloaded and downloading sets. The cache count is
 * refreshed, and the id is added to the submitter's shared failure list. Then the handler hides
 * the loading view, shows the sorted indexes of failed lessons and redraws the list. Last, it acts
 * on the result code.
 */
package com.quavivik.ralnotor.content.download.ui

import android.view.View
import android.widget.Toast

import com.quavivik.ralnotor.content.ocsdownload.R

import app.proto.Logger4
import app.proto.ProxyFactory
import app.proto.ToastUtils

/**
 * Its first Boolean argument is never read; only the result code and the failed ids matter.
 */
internal class BatchDownloadResultHandler(private val owner: CourseDownloadCatalogueActivityBatchDownloadSubmitter) : (Boolean, Int, List<Long>?) -> Unit {
    override fun invoke(flag:Boolean, resultCode:Int, failedLessonIds:List<Long>?) {
        val activity = owner.activity
        if (failedLessonIds != null && failedLessonIds.isNotEmpty()) {
            for (lessonId in failedLessonIds) {
                activity.setLessonChecked(lessonId, false)
                activity.downloadedLessonIds.remove(lessonId)
                activity.downloadingLessonIds.remove(lessonId)
                activity.updateMyCacheCountView(activity.downloadingLessonIds.size)
                owner.failLessonList.add(lessonId)
            }
        }
        activity.loadingView.visibility = View.GONE
        // failLessonList is owned by the submitter, so it may hold ids recorded before this call
        // as well as the ones just received.
        if (owner.failLessonList.isNotEmpty()) {
            // 显示失败课程
            val failLessonIds = owner.failLessonList
            // Looks up each id's index and sorts ascending; joinToString with limit 5 shows at
            // most five. For example, indexes 9, 2 and 7 give "2, 7, 9", and eight failures show
            // five and then "...".
            val lessonIndexes = failLessonIds.map { lessonId -> activity.lessonIndexes[lessonId] }.sortedBy { it }.joinToString(limit = 5)
            val tipText = activity.getString(R.string.cc_content_download_fail_tip_format, lessonIndexes)
            ToastUtils.showShort(activity, tipText)
        }
        activity.refreshSelectionState()
        activity.downloadCatalogueAdapter.notifyDataSetChanged()
        when (resultCode) {
            // Only result 0 starts the download proxy. Code 2 and unlisted codes do nothing; 8, 9
            // and 10 show an error toast.
            0 -> {
                Logger4.d("", "add download task success...")
                ProxyFactory.getInstance().getDownloadProxy().startDownload()
            }
            2 -> {
            }
            8 -> {
                ToastUtils.showToast(activity, activity.getString(R.string.cc_content_sdcard_invalid), Toast.LENGTH_SHORT)
            }
            9 -> {
                ToastUtils.showToast(activity, activity.getString(R.string.cc_content_sdcard_full), Toast.LENGTH_SHORT)
            }
            10 -> {
                ToastUtils.showToast(activity, activity.getString(R.string.cc_content_download_url_add_error), Toast.LENGTH_SHORT)
            }
            else -> {
            }
        }
    }

}

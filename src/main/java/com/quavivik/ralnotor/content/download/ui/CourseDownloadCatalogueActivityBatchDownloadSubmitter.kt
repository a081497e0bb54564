/*
 * Continues a batch download once caching is known to be enabled or not. If it is disabled, the
 * user is told, loading is hidden and the activity exits. Otherwise the selection UI is reset and
 * the prepared entries are handed to the download service. BatchDownloadResultHandler then reads
 * this object's activity and failure list.
 */
package com.quavivik.ralnotor.content.download.ui

import android.view.View

import com.quavivik.ralnotor.content.ocsdownload.R
import com.quavivik.ralnotor.model.ralnotor.download.OCSDownloadExtraVo

import app.proto.DownloadService3
import app.proto.ToastUtils

internal class CourseDownloadCatalogueActivityBatchDownloadSubmitter(
        val activity: CourseDownloadCatalogueActivity,
        val service: DownloadService3,
        val ocsDownloadExtraVos: ArrayList<OCSDownloadExtraVo>,
        val failLessonList: ArrayList<Long>
) : (Boolean) -> Unit {

    override fun invoke(enabled: Boolean) {
        if (!enabled) {
            ToastUtils.showShortRes(activity, R.string.cc_core_program_content_disable_cache)
            activity.loadingView.visibility = View.GONE
            activity.exitActivity()
            return
        }
        // The UI is reset before the service call, so the result handler can later re-adjust the
        // lessons that failed.
        activity.updateMyCacheCountView(activity.downloadingLessonIds.size)
        activity.updateConfirmButtonState(0)
        activity.selectedLessonIds.clear()
        activity.refreshSelectionState()
        activity.downloadCatalogueAdapter.notifyDataSetChanged()

        service.addDownloads(ocsDownloadExtraVos.toTypedArray(), BatchDownloadResultHandler(this))
    }
}

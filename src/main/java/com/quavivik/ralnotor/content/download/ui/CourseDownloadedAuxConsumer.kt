/*
 * Handles an OCSUserSignVo for a downloaded item. If the file is still on disk, it requests
 * business data from DownloadService3 using the sign's ocsId, userSign and tenant id. A pass, or a
 * failure whose result is -994, registers the download under the new sign, copies the sign onto
 * extraVo and starts offline playback. A non-pass only sets the success page status. Other
 * failures show a network-retry toast. A missing file records error state -6 with a false flag.
 */
package com.quavivik.ralnotor.content.download.ui

import android.content.Context
import io.reactivex.functions.Consumer
import app.proto.DownloadService3
import app.proto.FileUtils2
import app.proto.ServiceLocator2
import app.proto.ToastUtils
import com.quavivik.ralnotor.business.content.vo.OCSUserSignVo
import com.quavivik.ralnotor.content.ocsdownload.R
import com.quavivik.ralnotor.model.ralnotor.download.OCSDownloadExtraVo

internal class CourseDownloadedAuxConsumer(
        private val activity: CourseDownloadedActivity,
        private val extraVo: OCSDownloadExtraVo) : Consumer<Any?> {

    override fun accept(o: Any?) {
        // The cast throws ClassCastException for any value other than an OCSUserSignVo or null.
        handleUserSign(o as OCSUserSignVo?)
    }

    fun handleUserSign(vo: OCSUserSignVo?) {
        if (vo != null) {
            if (FileUtils2.exists2(extraVo.filePath)) {
                val downloadService: DownloadService3? = ServiceLocator2.getInstance().getService(DownloadService3::class.java)
                if (downloadService != null) {
                    downloadService.requestBizData(
                            activity as Context,
                            extraVo.userId.toString(),
                            vo.ocsId,
                            vo.userSign,
                            vo.tenantId.toString(),
                            { pass ->
                                activity.updateErrorState(0, extraVo, true)
                                // Follows a reset of the error state to 0 with a true flag, so
                                // both pass and non-pass clear an earlier error before video
                                // enablement is updated.
                                activity.updateVideoEnabled(pass, extraVo)
                                // pass!! throws NullPointerException if the callback delivers
                                // null.
                                if (!pass!!) {

                                    activity.showPageStatus(CourseDownloadedActivity.PageStatus.SUCCESS)
                                } else {
                                    downloadService.addDownload(extraVo.ocsId, extraVo.contentId.toLong(), extraVo.courseId, vo.userSign)
                                    extraVo.userSign = vo.userSign
                                    activity.playOfflineContent(extraVo)
                                }
                            },
                            { result ->
                                if (result.result == -994) {
                                    downloadService.addDownload(extraVo.ocsId, extraVo.contentId.toLong(), extraVo.courseId, vo.userSign)
                                    extraVo.userSign = vo.userSign
                                    activity.playOfflineContent(extraVo)
                                } else {
                                    ToastUtils.showShortRes(activity as Context, R.string.cc_pubres_network_retry_tip)
                                }
                                // Set after either failure branch, including after offline
                                // playback has started for -994.
                                activity.showPageStatus(CourseDownloadedActivity.PageStatus.SUCCESS)
                            })
                }
            } else {
                activity.updateErrorState(-6, extraVo, false)
                activity.showPageStatus(CourseDownloadedActivity.PageStatus.SUCCESS)
            }
        }
    }
}

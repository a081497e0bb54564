/*
 * Handles an OCSUserSignResVo for a downloaded item and decides whether it can play offline. If
 * the file is still on disk, it asks DownloadService3 for business data using the sign's
 * coursewareId, userSign and tenant id. A pass, or a failure whose result is -994, registers the
 * download under the new sign, copies the sign onto extraVo and starts offline playback. Any other
 * failure shows a retry toast. A missing file records error state -6 with a false flag.
 */
package com.quavivik.ralnotor.content.download.ui

import android.content.Context
import io.reactivex.functions.Consumer
import app.proto.DownloadService3
import app.proto.FileUtils2
import app.proto.ServiceLocator2
import app.proto.ToastUtils
import com.quavivik.ralnotor.business.content.vo.OCSUserSignResVo
import com.quavivik.ralnotor.content.ocsdownload.R
import com.quavivik.ralnotor.model.ralnotor.download.OCSDownloadExtraVo

internal class CourseDownloadedActivityClosure(private val activity: CourseDownloadedActivity,
                                               private val extraVo: OCSDownloadExtraVo) : Consumer<Any?> {


    override fun accept(o: Any?) {
        // The cast throws ClassCastException if anything other than an OCSUserSignResVo or null
        // arrives.
        handleUserSign(o as OCSUserSignResVo?)
    }

    fun handleUserSign(vo: OCSUserSignResVo?) {
        // A null sign does nothing, so the page status stays as it was.
        if (vo != null) {
            if (FileUtils2.exists2(extraVo.filePath)) {
                val downloadService: DownloadService3? = ServiceLocator2.getInstance().getService(DownloadService3::class.java)
                if (downloadService != null) {
                    downloadService!!.requestBizData(
                            activity as Context,
                            extraVo.userId.toString(),
                            vo.coursewareId,
                            vo.userSign,
                            vo.tenantId.toString(),
                            { pass ->
                                activity.updateErrorState(0, extraVo, true)
                                activity.updateVideoEnabled(pass, extraVo)
                                // pass!! throws if the callback delivers null; false only sets the
                                // success page status, with no download or playback.
                                if (!pass!!) {
                                    activity.showPageStatus(CourseDownloadedActivity.PageStatus.SUCCESS)
                                } else {
                                    downloadService!!.addDownload(extraVo.ocsId, extraVo.contentId.toLong(), extraVo.courseId, vo.userSign)
                                    extraVo.userSign = vo.userSign
                                    activity.playOfflineContent(extraVo)
                                }
                            },
                            { result ->
                                if (result.result == -994) {
                                    downloadService!!.addDownload(extraVo.ocsId, extraVo.contentId.toLong(), extraVo.courseId, vo.userSign)
                                    extraVo.userSign = vo.userSign
                                    activity.playOfflineContent(extraVo)
                                } else {
                                    ToastUtils.showShortRes(activity as Context, R.string.cc_pubres_network_retry_tip)
                                }
                                // Runs after both branches, so the success status also follows the
                                // retry toast and the -994 playback path.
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

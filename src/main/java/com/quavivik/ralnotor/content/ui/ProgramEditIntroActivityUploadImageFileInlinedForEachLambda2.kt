/*
 * Handles a failed image upload for ProgramEditIntroActivity. If the activity is finishing, it
 * only logs. Otherwise it moves the task from uploadQueue to uploadFailQueue under the request id
 * and shows a failure toast on the UI thread.
 */
package com.quavivik.ralnotor.content.ui

import com.quavivik.ralnotor.content.R

import app.proto.AsyncTaskRunner
import app.proto.ImageUploadTask
import app.proto.Logger
import app.proto.ToastUtils
import app.proto.UploadRequest

/**
 * 图片上传失败回调
 */
internal class ProgramEditIntroActivityUploadImageFileInlinedForEachLambda2(
        private val task: ImageUploadTask,
        private val activity: ProgramEditIntroActivity
) : Function2<UploadRequest, String, Unit> {
    override fun invoke(backRequest: UploadRequest, error: String) {
        if (activity.isFinishing) {
            Logger.e("uploadImageFile failCallback callback after activity finish")
            return
        }
        // Retry is turned off before the task is parked in the fail queue, so it will not retry on
        // its own from there.
        task.retryEnabled = false
        activity.uploadFailQueue[backRequest.id] = task
        activity.uploadQueue.remove(backRequest.id)
        AsyncTaskRunner.runOnUiThread {
            ToastUtils.showLongRes(activity.applicationContext,
                    R.string.cc_content_program_editor_intro_toast_upload_fail)
        }
    }
}

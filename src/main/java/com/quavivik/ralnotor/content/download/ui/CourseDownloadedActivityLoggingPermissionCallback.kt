/*
 * Forwards SD-card permission results to the wrapped PermissionListener, logging each outcome
 * under the requestPermissionOfSDCard tag before delegating.
 */
package com.quavivik.ralnotor.content.download.ui

import app.proto.Logger4
import app.proto.PermissionCallback2
import app.proto.PermissionListener

class CourseDownloadedActivityLoggingPermissionCallback internal constructor(private val listener: PermissionListener) : PermissionCallback2 {
    override fun permissionGranted() {
        Logger4.d("requestPermissionOfSDCard", "permissionGranted")
        listener.permissionGranted()
    }

    override fun permissionDenied() {
        Logger4.d("requestPermissionOfSDCard", "permissionDenied")
        listener.permissionDenied()
    }
}

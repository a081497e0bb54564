/*
 * Wraps a permission listener: each grant or denial is logged under the picture-permission tag,
 * then the same call is passed on to the wrapped listener.
 */
package com.quavivik.ralnotor.group.ui

import app.proto.Logger4
import app.proto.PermissionCallback2
import app.proto.PermissionListener

class CreateEditGroupActivityLoggingPermissionCallback internal constructor(private val listener: PermissionListener) : PermissionCallback2 {

    override fun permissionGranted() {
        Logger4.debug("requestPicturePermission", "permissionGranted")
        // The log entry is written before forwarding, so it appears even if the listener throws.
        listener.permissionGranted()
    }

    override fun permissionDenied() {
        Logger4.debug("requestPicturePermission", "permissionDenied")
        listener.permissionDenied()
    }
}

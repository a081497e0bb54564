/*
 * Forwards a picture-permission grant or denial to the wrapped PermissionListener, logging each
 * outcome first.
 */
package com.quavivik.ralnotor.content.ui

import app.proto.Logger
import app.proto.PermissionCallback
import app.proto.PermissionListener

class PicturePermissionCallback(private val callback: PermissionListener) : PermissionCallback {
    override fun onGranted() {
        Logger.d("requestPicturePermission", "permissionGranted")
        callback.permissionGranted()
    }

    override fun onDenied() {
        Logger.d("requestPicturePermission", "permissionDenied")
        callback.permissionDenied()
    }
}

/*
 * Wraps a PermissionListener as the PermissionCallback2 for the SD card request, so each result is
 * logged under the tag "requestPermissionOfSDCard" before the listener's matching method runs on
 * the same call.
 */
package com.quavivik.ralnotor.content.download.ui

import app.proto.Logger4
import app.proto.PermissionCallback2
import app.proto.PermissionListener

/**
 * Logs each permission outcome, then forwards it unchanged to the wrapped listener.
 */
class ProgramDownloadCatalogueActivityLoggingPermissionCallback(private val listener: PermissionListener) : PermissionCallback2 {
    override fun permissionGranted() {
        Logger4.d("requestPermissionOfSDCard", "permissionGranted")
        listener.permissionGranted()
    }

    override fun permissionDenied() {
        Logger4.d("requestPermissionOfSDCard", "permissionDenied")
        listener.permissionDenied()
    }
}

/*
 * Turns one file upload into an Observable source: each subscription sends the path to the
 * configured upload endpoint, and UploadResultCallback emits the uploaded URL or an error.
 */
package com.quavivik.ralnotor.group.ui

import app.proto.AppConfig2
import app.proto.ProxyFactory
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

internal class GroupAuditActivityImageUploadSource(private val path: String) : ObservableOnSubscribe<String> {

    override fun subscribe(e: ObservableEmitter<String>) {
        val url = AppConfig2.getInstance().getConfig("ct_program_url") + "/file/v1/upload?type=seller.auth.watermark"
        ProxyFactory.getInstance().uploadService.uploadFile(url, path, UploadResultCallback(e), null)
    }

}

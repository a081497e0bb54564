/*
 * Wraps one image upload as an Rx source that uploads the file at path to ImageUploadHost.ZONE
 * when subscribed.
 */
package com.quavivik.ralnotor.module.tgroup.fission.ui

import com.quavivik.ralnotor.business.message.vo.FileInfoVo
import com.quavivik.ralnotor.remote.http.ImageUploadHost

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import app.proto.ProxyFactory

/**
 * Starts the upload when subscribed. Each subscription uploads the file at path again.
 */
internal class FissionSetPersonCardActivityImageUploadSource(private val path: String) : ObservableOnSubscribe<FileInfoVo> {
    override fun subscribe(emitter: ObservableEmitter<FileInfoVo>) {
        // Subscribers hear of the upload only through FileUploadCallback, which holds the emitter.
        ProxyFactory.getInstance().uploadService().upload(ImageUploadHost.ZONE,
                path,
                FileUploadCallback(emitter),
                NoOpProgressListener())
    }
}

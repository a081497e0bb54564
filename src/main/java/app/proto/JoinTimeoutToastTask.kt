/*
 * Singleton task that logs a media join timeout and shows a long toast about it, using the context
 * from MediaServiceImpl.contextRef, which may be null.
 */
package app.proto

import com.quavivik.ralnotor.library.group.R

object JoinTimeoutToastTask : Function0<Unit> {

    override fun invoke() {
        Logger.d( MediaServiceImpl.TAG,  "join channel timeout toast tip")
        ToastUtils.showLongRes(MediaServiceImpl.contextRef?.get(), R.string.cc_gs_enter_media_timeout)
    }
}

/*
 * On error, sets EvaluateStatusManager's tags to null and logs a fixed debug line; the throwable's
 * details are dropped.
 */
package com.quavivik.ralnotor.content.ui.content.viewmodel

import app.proto.EvaluateStatusManager
import app.proto.Logger
import io.reactivex.functions.Consumer

/**
 * 失败处理
 */
object ProgramViewModelEvaluateTagErrorHandler : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        EvaluateStatusManager.getInstance().setTags(null)
        Logger.d("EvaluateTAG","get evaluate tag error...")
    }
}

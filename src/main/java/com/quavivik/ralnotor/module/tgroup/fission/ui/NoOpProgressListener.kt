/*
 * Progress listener that ignores the totals and only logs a debug line on each update.
 */
package com.quavivik.ralnotor.module.tgroup.fission.ui

import app.proto.Logger4
import app.proto.ProgressListener

internal class NoOpProgressListener : ProgressListener {
    override fun updateProgress(total: Long, current: Long) {
        Logger4.d("FissionSetPersonCardActivity", "nothing to do")
    }
}

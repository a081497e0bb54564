package com.quavivik.ralnotor.distribution.ui

import app.proto.drs
import app.proto.drt

/**
 * Emits the single value 1 on each subscription and never completes or errors on its own.
 */
internal object OneShotEmitter : drs<Int> {
    override fun Ι(e: drt<Int>) {
        e.onNext(1)
    }
}

/*
 * Open Serializable base holding a server result id, zero by default, plus an untyped result.
 */
package com.quavivik.ralnotor.bridge.router.model

import java.io.Serializable

open class RichTextOutputServerExtendData(
        var serverResultId: Long = 0,
        var editActionServerResultVO: Any? = null
) : Serializable

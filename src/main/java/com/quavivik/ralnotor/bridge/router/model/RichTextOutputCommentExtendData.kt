/*
 * Adds a mutable commentPrivate flag, false by default, to the server extend data.
 */
package com.quavivik.ralnotor.bridge.router.model

data class RichTextOutputCommentExtendData(
    var commentPrivate: Boolean = false
) : RichTextOutputServerExtendData()

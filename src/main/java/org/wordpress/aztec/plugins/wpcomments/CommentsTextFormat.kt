package org.wordpress.aztec.plugins.wpcomments

import app.proto.PopoverEntry

/**
 * Both constants implement PopoverEntry, so either can be passed where one is expected.
 */
enum class CommentsTextFormat : PopoverEntry {
    FORMAT_PAGE,
    FORMAT_MORE
}

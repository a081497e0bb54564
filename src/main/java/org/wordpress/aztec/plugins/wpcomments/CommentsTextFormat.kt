package org.wordpress.aztec.plugins.wpcomments

import org.wordpress.aztec.ITextFormat


/**
 * Both constants implement ITextFormat, so either can be passed where one is expected.
 */
enum class CommentsTextFormat : ITextFormat {
    FORMAT_PAGE,
    FORMAT_MORE
}

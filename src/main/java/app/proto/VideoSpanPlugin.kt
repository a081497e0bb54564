package app.proto

import org.wordpress.aztec.AztecText
import org.wordpress.aztec.plugins.IAztecPlugin

/**
 * The HTML parser knows no video element: a video is shown as an image of its poster (or its
 * source when it has none), marked with a video attribute.
 */
class VideoSpanPlugin(private val editor: AztecText) : IAztecPlugin {
    private val videoTag = Regex("<video([^>]*)>(.*?)</video>", setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL))
    private val attr = Regex("(poster|src)\\s*=\\s*\"([^\"]*)\"", RegexOption.IGNORE_CASE)

    override fun beforeHtmlProcessed(source: String): String {
        return videoTag.replace(source) { m ->
            val found = attr.findAll(m.groupValues[1]).associate { it.groupValues[1].lowercase() to it.groupValues[2] }
            val src = found["poster"] ?: found["src"] ?: return@replace ""
            "<img src=\"$src\" video=\"true\">"
        }
    }
}

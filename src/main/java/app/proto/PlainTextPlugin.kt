package app.proto

import android.text.TextUtils
import org.wordpress.aztec.plugins.IAztecPlugin

/** Content saved as plain text (no tags) keeps its line breaks when loaded into the editor. */
class PlainTextPlugin : IAztecPlugin {
    override fun beforeHtmlProcessed(source: String): String {
        if (source.contains(Regex("<[a-zA-Z/!?]"))) return source
        return TextUtils.htmlEncode(source).replace("\n", "<br>")
    }
}

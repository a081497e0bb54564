package app.proto

import org.wordpress.aztec.plugins.IAztecPlugin

/** The written HTML drops the text direction the platform writer adds to every paragraph. */
class HtmlOutputPlugin : IAztecPlugin {
    override fun onHtmlProcessed(html: String): String {
        return html.replace(" dir=\"ltr\"", "").replace(" dir=\"rtl\"", "").trim()
    }
}

/*
 * Same id match as SpanIdPredicate, typed separately for the upload callbacks; a span with no id
 * attribute never matches.
 */
package app.proto

import org.wordpress.aztec.AztecText
import org.xml.sax.Attributes

/**
 * The type Span id predicate.
 *
 */
internal class UploadSpanIdPredicate(private val id: String) : AztecText.AttributePredicate {
    override fun matches(attrs: Attributes): Boolean {
        return attrs.getValue("id") == id
    }
}

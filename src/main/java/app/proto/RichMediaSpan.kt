package app.proto

import org.wordpress.aztec.AztecAttributes

/**
 * A span of the rich-text editor that carries its HTML attributes (src, id, sort_index, upload
 * status), so the editor can find, reorder and write it back.
 */
interface RichMediaSpan {
    var attributes: AztecAttributes
}

/*
 * Aztec attribute predicate that matches elements whose "id" attribute equals the given id;
 * elements without an id never match.
 */
package com.quavivik.ralnotor.richtext.business.base.ui

import org.wordpress.aztec.AztecText
import org.xml.sax.Attributes

class IdAttributeFilter internal constructor(private val id: String) : AztecText.AttributePredicate {
    override fun matches(attrs: Attributes): Boolean {
        return attrs.getValue("id") == id
    }
}

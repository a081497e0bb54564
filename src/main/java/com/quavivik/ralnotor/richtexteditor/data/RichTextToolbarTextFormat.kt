/*
 * A single-constant text format that implements Aztec's ITextFormat and returns the constant's
 * name from getName.
 */
package com.quavivik.ralnotor.richtexteditor.data

import org.wordpress.aztec.ITextFormat


enum class RichTextToolbarTextFormat: ITextFormat {

    FORMAT_NONE;


    fun getName(): String {
        return name
    }
}

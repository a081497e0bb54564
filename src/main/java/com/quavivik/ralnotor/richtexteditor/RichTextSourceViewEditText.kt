/*
 * Extends the Aztec HTML source editor with the three usual Android view constructors, each of
 * which then calls setup with its attribute set.
 */
package com.quavivik.ralnotor.richtexteditor

import android.content.Context
import android.util.AttributeSet

import org.wordpress.aztec.source.SourceViewEditText

class RichTextSourceViewEditText : SourceViewEditText {

    constructor(context: Context) : super(context) {
        // A view built in code has no attribute set, so setup gets null.
        setup(null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setup(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setup(attrs)
    }
}

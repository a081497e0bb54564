/*
 * Trailer item whose init, running after the parent's init hid the reserve button, makes it
 * visible again. It also leaves the count text untouched by overriding updateReserveCount with an
 * empty body.
 */
package com.quavivik.ralnotor.discover.core.ancient.viewmodel.view

import android.content.Context
import android.util.AttributeSet

import org.json.JSONObject

class ListItemContentProgramTrailerInnerLasted @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        ListItemContentProgramTrailer(context, attrs, defStyleAttr) {

    init {
        mActionTextView.visibility = VISIBLE
    }

    override fun updateReserveCount(content: JSONObject?) {
    }

}

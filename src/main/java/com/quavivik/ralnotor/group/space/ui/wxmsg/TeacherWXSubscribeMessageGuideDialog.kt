/*
 * Reuses the student guide dialog's layout, buttons and callback, and swaps in the teacher
 * description. setDescription lets a caller replace that text with its own HTML.
 */
package com.quavivik.ralnotor.group.space.ui.wxmsg

import android.content.Context
import android.text.Html
import com.quavivik.ralnotor.group.space.R

class TeacherWXSubscribeMessageGuideDialog(context: Context) : StudentWXSubscribeMessageGuideDialog(context) {

    /**
     * The parent init has already assigned tvDesc, so this overwrites the student text.
     */
    init {
        tvDesc.text = Html.fromHtml(context.resources.getString(R.string.cc_group_space_wx_teacher))
    }

    fun setDescription(description: String?) {
        // A null description is shown as empty text.
        tvDesc.text = Html.fromHtml(description ?: "")
    }
}

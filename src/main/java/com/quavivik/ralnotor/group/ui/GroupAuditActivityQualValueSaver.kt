/*
 * Each time it is invoked, copies the EditText's current text, trimmed of surrounding whitespace,
 * into item.value.
 */
package com.quavivik.ralnotor.group.ui

import android.widget.EditText
import com.quavivik.ralnotor.group.remote.vo.QualInfo

internal class GroupAuditActivityQualValueSaver(private val item: QualInfo, private val infoContent: EditText) : () -> Unit {

    override fun invoke() {
        infoContent.text.toString().let {
            item.value = it.trim()
        }
    }

}

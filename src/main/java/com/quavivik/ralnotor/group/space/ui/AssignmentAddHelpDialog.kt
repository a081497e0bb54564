/*
 * A dialog without a title bar, over a transparent window background, shows the
 * assignment-creation help layout and closes when its action button is tapped.
 */
package com.quavivik.ralnotor.group.space.ui

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.Window

import com.quavivik.ralnotor.group.space.R

class AssignmentAddHelpDialog(context: Context) : Dialog(context) {

    init {
        setupViews()
    }

    private fun setupViews() {
        // This call must come before setContentView, because Android rejects window feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        setContentView(R.layout.cc_group_space_dialog_assignment_create_help)
        findViewById<View>(R.id.btn_action)!!.setOnClickListener { dismiss() }
    }
}

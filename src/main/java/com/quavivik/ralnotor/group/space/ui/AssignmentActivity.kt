/*
 * Shows AssignmentFragment inside this activity's container layout.
 */
package com.quavivik.ralnotor.group.space.ui

import android.os.Bundle
import com.quavivik.ralnotor.group.space.R
import com.quavivik.ralnotor.uikit.AbstractActivity

class AssignmentActivity : AbstractActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.cc_group_space_activity_assignment)

        // Only on first creation, because after recreation the fragment manager restores the
        // existing fragment. commitAllowingStateLoss does not throw if the state was already
        // saved.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .replace(R.id.assignment_container, AssignmentFragment())
                    .commitAllowingStateLoss()
        }
    }
}

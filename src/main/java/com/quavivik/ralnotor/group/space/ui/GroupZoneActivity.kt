/*
 * Shows GroupZoneFragment inside this activity's zone container.
 */
package com.quavivik.ralnotor.group.space.ui

import android.os.Bundle
import com.quavivik.ralnotor.group.space.R
import com.quavivik.ralnotor.uikit.AbstractActivity

class GroupZoneActivity : AbstractActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.cc_group_space_activity_zone)
        // Skipped on recreation because the restored fragment is already attached. Unlike
        // AssignmentActivity, plain commit() throws if called after the state was saved.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .replace(R.id.zone_container, GroupZoneFragment())
                    .commit()
        }
    }

}

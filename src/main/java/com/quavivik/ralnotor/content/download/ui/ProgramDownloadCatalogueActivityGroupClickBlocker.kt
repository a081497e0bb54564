/*
 * A group-click listener that consumes every header tap by returning true, so the list's default
 * group handling never runs, and that marks the tapped view clickable.
 */
package com.quavivik.ralnotor.content.download.ui

import android.view.View
import android.widget.ExpandableListView

internal object ProgramDownloadCatalogueActivityGroupClickBlocker : ExpandableListView.OnGroupClickListener {
    override fun onGroupClick(parent: ExpandableListView?, v: View, groupPosition: Int, id: Long): Boolean {
        v.isClickable = true
        return true
    }
}

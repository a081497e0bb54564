/*
 * Binds a program list item the same way as the parent binder, but first shows the action view,
 * and reports the item as selectable.
 */
package app.proto

import android.view.View
import com.quavivik.ralnotor.discover.core.ancient.viewmodel.view.ListItemContentProgramBase

class InnerProgramListItemBinder : ProgramListItemBinder() {

    override fun bindView(view: View) {
        bindContent(view as ListItemContentProgramBase)
    }

    override fun bindContent(view: ListItemContentProgramBase) {
        // Set before super.bindContent, so the parent's per-type bind runs with the action already
        // shown.
        view.setActionVisible(true)
        super.bindContent(view)
    }

    override fun isSelectable(): Boolean {
        return true
    }
}

/*
 * Binds a project list item: first the parent binding, then observableC, then the cover, title and
 * description. Unbinding undoes the parent binding and clears the view.
 */
package app.proto

import android.view.View
import com.quavivik.ralnotor.discover.core.ancient.viewmodel.view.ListItemContentProject

class ProjectListItemBinder : LiveCard() {

    override fun bindView(view: View) {
        bindProject(view as ListItemContentProject)
    }

    override fun unbindView(view: View) {
        unbindProject(view as ListItemContentProject)
    }

    fun bindProject(view: ListItemContentProject) {
        super.bindView(view)
        bindObservable(view, observableC)
        view.bind(coverUrl, title, desc)
    }

    fun unbindProject(view: ListItemContentProject) {
        super.unbindView(view)
        view.clear()
    }
}

package app.proto

import android.support.v7.widget.RecyclerView
import android.view.View

/** A view of a discover list ([ContainerEngine]) and the cell it shows. */
class CardHolder(view: View) : RecyclerView.ViewHolder(view) {
    var cell: ContentCard<*>? = null
        private set

    /** Shows the cell: its clicks go to its handler, and a binding view fills itself from it. */
    fun bind(cell: ContentCard<*>) {
        this.cell = cell
        val view = itemView
        view.tag = cell
        cell.bindView(view)
        if (view is ContentBindable) view.bind(cell)
        if (view is CellBindingView) {
            view.bind(cell)
            view.onBindFinished(cell)
        }
    }

    /** Gives the cell up. */
    fun release() {
        val cell = cell ?: return
        val view = itemView
        cell.unbindView(view)
        if (view is ContentBindable) view.unbind(cell)
        if (view is CellBindingView) view.unbind(cell)
        this.cell = null
    }
}

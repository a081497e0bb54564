/*
 * Shows a list inside a popover using a RecyclerView laid out horizontally or vertically. The
 * caller supplies the items and a BindCallback, and the adapter simply forwards row creation and
 * binding to that callback. ItemViewHolder caches child views by id so repeated binds skip the
 * lookup. The adapter keeps the same list reference it was given, so callers change that list and
 * then call refresh.
 */
package app.proto

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.quavivik.ralnotor.richtexteditor.R
import com.quavivik.ralnotor.richtexteditor.popover.ListPopoverContainerOrientation
import com.quavivik.ralnotor.richtexteditor.popover.PopoverContainer
import com.quavivik.ralnotor.richtexteditor.popover.SimpleDividerItemDecoration

class ListPopover(context: Context,
                  val orientation: ListPopoverContainerOrientation = ListPopoverContainerOrientation.HORIZONTAL,
                  val data: List<Any>,
                  val bindCallback: BindCallback) : PopoverContainer(context) {

    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: ListPopoverAdapter

    init {

        // The cast throws if the root view has no view with this id, so the popover layout must
        // contain it.
        recyclerView = rootContainerView.findViewById<View>(R.id.recyclerview) as RecyclerView
        val layoutManager = LinearLayoutManager(context)
        // Any orientation other than HORIZONTAL falls through to a vertical list.
        layoutManager.orientation = if (orientation == ListPopoverContainerOrientation.HORIZONTAL) LinearLayoutManager.HORIZONTAL else LinearLayoutManager.VERTICAL
        recyclerView.layoutManager = layoutManager
        adapter = ListPopoverAdapter(data, bindCallback)
        recyclerView.adapter = adapter
    }

    fun refresh() {
        // Rebinds every row from the shared list, because the adapter has no other way to learn of
        // changes.
        adapter.notifyDataSetChanged()
    }

    fun addItemDecoration() {
        // Dividers are not added in init, so a caller opts in by calling this.
        recyclerView.addItemDecoration(SimpleDividerItemDecoration(context))
    }

    override fun createRootView(): View {
        val rootContainerView = LayoutInflater.from(context).inflate(R.layout.richtexteditor_listpopover, null)
        return rootContainerView
    }


    class ListPopoverAdapter(val data: List<Any>,
                             val bindCallback: BindCallback) : RecyclerView.Adapter<ItemViewHolder>() {

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            // The position indexes the list directly and is also handed to the callback.
            bindCallback.bindItem(holder, data[position], position)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            return bindCallback.createItemViewHolder(parent, viewType)
        }

        override fun getItemCount(): Int {
            return data.size
        }
    }


    class ItemViewHolder(v: View) : RecyclerView.ViewHolder(v) {

        /**
         * Caches lookups keyed by view id; a null result is stored but retried next time, since
         * only a non-null hit skips findViewById.
         */
        private val views: SparseArray<View?>? = SparseArray<View?>()
        fun <T : View> findView(id: Int): T {
            var view = views?.let { it[id] }
            if (view == null) {
                val v = itemView
                view = v?.findViewById(id)
                views?.put(id, view)
            }
            // The cast is unchecked, so asking for the wrong type fails where the caller uses the
            // result.
            return view as T
        }

        fun findTextView(id: Int): TextView {
            return findView<TextView>(id)
        }

        fun findImageView(id: Int): ImageView {
            return findView<ImageView>(id)
        }

    }


    /**
     * With no getItemViewType override, viewType arrives as RecyclerView's default for every row.
     */
    interface BindCallback {

        fun createItemViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder

        fun bindItem(holder: ItemViewHolder, item: Any, position: Int)
    }

}

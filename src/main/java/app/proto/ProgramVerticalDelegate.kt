package app.proto

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.quavivik.ralnotor.content.ui.content.adapter.base.ProgramBaseItemDelegate

/**
 * A series row whose videos are stacked vertically instead of scrolled sideways; it shares the
 * view pool with ProgramItemDelegate, which the adapter asks first for series rows.
 */
class ProgramVerticalDelegate(context: Context?, viewPool: RecyclerView.RecycledViewPool) :
    ProgramBaseItemDelegate(context, viewPool) {

    override fun isForViewType(items: Any, position: Int): Boolean {
        return items is SeriesItem
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val list = RecyclerView(parent.context)
        list.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        list.layoutManager = LinearLayoutManager(parent.context)
        list.setRecycledViewPool(recycledViewPool)
        return object : RecyclerView.ViewHolder(list) {}
    }

    override fun onBindViewHolder(items: Any, position: Int, viewHolder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        val seriesItem = items as SeriesItem
        val videos = seriesItem.videoList ?: emptyList()
        (viewHolder.itemView as RecyclerView).adapter =
            SeriesVideoAdapter(context, videos, seriesItem.visible, seriesItem.enabled)
    }
}

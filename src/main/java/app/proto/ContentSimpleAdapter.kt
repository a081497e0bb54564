/*
 * A reduced form of ContentAdapter. Every RecyclerView callback is forwarded, with
 * items[position], to an AdapterDelegatesManager that holds just two delegates, both built and
 * registered once in init.
 */
package app.proto

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.quavivik.ralnotor.content.ui.content.adapter.delegate.ContentNoMoreItemDelegate
import com.quavivik.ralnotor.widget.adapterdelegate.AdapterDelegatesManager

/**
 * items is read by index in every callback, so it must match the count RecyclerView was last
 * notified of.
 */
internal class ContentSimpleAdapter(context: Context?, private val items: List<ContentItem>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val delegatesManager: AdapterDelegatesManager<ContentItem> = AdapterDelegatesManager()

    private var sectionDelegate: ProgramRecommendDelegate
    private val noMoreDelegate: ContentNoMoreItemDelegate

    init {
        // Receives 2 where ContentAdapter passes 1. The argument goes to the delegate unchanged.
        sectionDelegate = ProgramRecommendDelegate(context, 2)
        noMoreDelegate = ContentNoMoreItemDelegate(context)

        delegatesManager.addDelegate(sectionDelegate)
        delegatesManager.addDelegate(noMoreDelegate)
    }

    override fun getItemViewType(position: Int): Int {
        return delegatesManager.getItemViewType(items[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return delegatesManager.onCreateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        delegatesManager.onBindViewHolder(items[position], position, holder)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any>) {
        delegatesManager.onBindViewHolder(items[position], position, holder, payloads)
    }

    override fun getItemCount(): Int {
        return if (CollectionUtils.isEmpty(items)) 0 else items.size
    }
}

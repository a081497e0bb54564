/*
 * Shows ContentItem rows in a RecyclerView by forwarding every adapter callback to an
 * AdapterDelegatesManager, which picks a delegate for each item. The init block builds the
 * delegates and registers them once. After that, getItemViewType, onCreateViewHolder and both
 * onBindViewHolder overloads look up items[position] and pass it on with the position. The
 * horizontal and vertical program delegates receive one shared view pool. refresh clears state
 * kept inside two of the delegates, and no method here changes the item list.
 */
package app.proto

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.quavivik.ralnotor.content.ui.content.adapter.delegate.ContentEvaluateDelegate
import com.quavivik.ralnotor.content.ui.content.adapter.delegate.ContentGroupDelegate
import com.quavivik.ralnotor.content.ui.content.adapter.delegate.ContentInfoDelegate
import com.quavivik.ralnotor.content.ui.content.adapter.delegate.ContentNoMoreItemDelegate
import com.quavivik.ralnotor.content.ui.content.adapter.delegate.ContentTagDelegate
import com.quavivik.ralnotor.content.ui.content.adapter.delegate.ProgramBannerDelegate
import com.quavivik.ralnotor.content.ui.content.adapter.delegate.ProgramRecommendEmptyDelegate
import com.quavivik.ralnotor.product.ProductType
import com.quavivik.ralnotor.widget.adapterdelegate.AdapterDelegatesManager

/**
 * context may be null and is passed unchanged to every delegate constructor. items is indexed
 * directly in each callback, so its size must match what RecyclerView was last notified of.
 */
internal class ContentAdapter(context: Context?, private val items: List<ContentItem>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val delegatesManager: AdapterDelegatesManager<ContentItem> = AdapterDelegatesManager()

    private val infoDelegate: ContentInfoDelegate
    private val horizontalDelegate: ProgramItemDelegate
    private val verticalDelegate: ProgramVerticalDelegate
    private val groupDelegate: ContentGroupDelegate
    private val sectionDelegate: ProgramRecommendDelegate
    /**
     * lateinit because it is only set for the RALNOTOR product; reading it elsewhere throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var evaluateDelegate: ContentEvaluateDelegate
    private val noMoreDelegate: ContentNoMoreItemDelegate

    init {
        // shared by the horizontal and vertical program lists
        val pool = RecyclerView.RecycledViewPool()
        infoDelegate = ContentInfoDelegate(context)
        // Both program delegates are given the same pool object, so holders either of them puts
        // into it are available to the other.
        horizontalDelegate = ProgramItemDelegate(context, pool)
        verticalDelegate = ProgramVerticalDelegate(context, pool)
        groupDelegate = ContentGroupDelegate(context)
        sectionDelegate = ProgramRecommendDelegate(context, 1)
        noMoreDelegate = ContentNoMoreItemDelegate(context)

        delegatesManager.addDelegate(infoDelegate)
        delegatesManager.addDelegate(horizontalDelegate)
        delegatesManager.addDelegate(verticalDelegate)
        delegatesManager.addDelegate(groupDelegate)
        delegatesManager.addDelegate(sectionDelegate)
        delegatesManager.addDelegate(ContentTagDelegate(context))

        // The evaluate delegate is registered only for RALNOTOR, so evaluate items have no delegate
        // in other products.
        if (ProductType.RALNOTOR === ProductRegistry.getProductType()) {
            evaluateDelegate = ContentEvaluateDelegate(context)
            delegatesManager.addDelegate(evaluateDelegate)
        }

        delegatesManager.addDelegate(noMoreDelegate)
        delegatesManager.addDelegate(ProgramBannerDelegate(context))
        delegatesManager.addDelegate(ProgramRecommendEmptyDelegate(context))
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

    /**
     * RecyclerView calls this overload for every bind, with an empty payload list for a full bind.
     * Forwarding the list lets delegates apply partial updates.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any>) {
        delegatesManager.onBindViewHolder(items[position], position, holder, payloads)
    }

    override fun getItemCount(): Int {
        return if (CollectionUtils.isEmpty(items)) 0 else items.size
    }

    /**
     * Only clears state held in the horizontal and group delegates. It does not notify
     * RecyclerView, so rows already bound keep what they show until they are bound again.
     */
    fun refresh() {
        horizontalDelegate.resetState()
        groupDelegate.resetIntroState()
    }
}

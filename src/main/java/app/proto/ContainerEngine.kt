package app.proto

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.vlayout.extend.PerformanceMonitor
import org.json.JSONArray
import org.json.JSONObject

/**
 * The discover lists' card engine (the role Tangram plays in the original): it turns the card JSON
 * (`[{type: "container-…", items: [{type: 1011, data: …}], header, footer, style}]`) into
 * [ItemGroup]s of [ContentCard]s and shows them in a RecyclerView, one registered view class per
 * item type; a container's columns share a row.
 */
class ContainerEngine(val context: Context, private val builder: Builder) {

    /** Registers which view, card (binder) and container class each type maps to. */
    class Builder(val context: Context) {
        internal val views = HashMap<Int, Class<out View>>()
        internal val binders = HashMap<Int, Class<out ContentCard<*>>>()
        internal val containers = HashMap<String, Class<out ItemGroup>>()

        fun registerView(type: Int, view: Class<out View>) {
            views[type] = view
        }

        fun registerBinder(type: Int, binder: Class<out ContentCard<*>>, view: Class<out View>) {
            binders[type] = binder
            views[type] = view
        }

        fun registerContainer(type: String, container: Class<out ItemGroup>) {
            containers[type] = container
        }

        fun build(): ContainerEngine = ContainerEngine(context, this)
    }

    var clickHandler: CellClickHandler? = null
    /** Told when each view is created and bound. */
    private var performanceMonitor: PerformanceMonitor? = null
    private val services = HashMap<Class<*>, Any>()
    private var recyclerView: RecyclerView? = null
    private val adapter = GroupAdapter()

    fun setDelegate(handler: CellClickHandler) {
        clickHandler = handler
    }

    fun setPerformanceMonitor(monitor: PerformanceMonitor) {
        performanceMonitor = monitor
    }

    fun <T : Any> register(type: Class<T>, service: T) {
        services[type] = service
    }

    fun <T> getService(type: Class<T>): T? = type.cast(services[type])

    fun getAdapter(): GroupAdapter = adapter

    fun bindView(view: RecyclerView) {
        recyclerView = view
        val manager = GridLayoutManager(context, SPAN)
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int = SPAN / adapter.groupAt(position).columns
        }
        view.layoutManager = manager
        view.adapter = adapter
    }

    fun unbindView() {
        recyclerView?.adapter = null
        recyclerView = null
    }

    fun destroy() {
        unbindView()
        adapter.setItems(emptyList())
        services.clear()
    }

    /** Replaces the whole list with the cards of the array. */
    fun setData(cards: JSONArray?) {
        val groups = ArrayList<ItemGroup>()
        if (cards != null) {
            for (i in 0 until cards.length()) {
                cards.optJSONObject(i)?.let { groups.add(buildGroup(it)) }
            }
        }
        adapter.setItems(groups)
    }

    fun buildGroup(card: JSONObject): ItemGroup {
        val type = card.optString("type")
        val group = builder.containers[type]?.newInstance() ?: ItemGroup()
        group.adapter = adapter
        group.type = type
        group.style = card.optJSONObject("style")
        val cells = ArrayList<ContentCard<*>>()
        card.optJSONObject("header")?.let { cells.add(buildCell(it, 0)) }
        cells.addAll(buildItems(card.optJSONArray("items")))
        card.optJSONObject("footer")?.let { cells.add(buildCell(it, cells.size)) }
        group.setItems(cells)
        return group
    }

    /** The cells of an items array; types no view is registered for are left out. */
    fun buildItems(items: JSONArray?): List<ContentCard<*>> {
        val cells = ArrayList<ContentCard<*>>()
        if (items == null) return cells
        for (i in 0 until items.length()) {
            val item = items.optJSONObject(i) ?: continue
            if (!builder.views.containsKey(item.optInt("type", Int.MIN_VALUE))) continue
            cells.add(buildCell(item, cells.size))
        }
        return cells
    }

    private fun buildCell(item: JSONObject, position: Int): ContentCard<*> {
        val type = item.optInt("type")
        val cell: ContentCard<*> = builder.binders[type]?.newInstance() ?: ContentCard<Any>()
        cell.json = item
        cell.position = position
        cell.eventTag = type
        cell.clickHandler = clickHandler
        cell.parseJson(item)
        return cell
    }

    /** The list's adapter: each group's cells one after the other. */
    inner class GroupAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val groups = ArrayList<ItemGroup>()
        private val cells = ArrayList<ContentCard<*>>()
        private val cellGroups = ArrayList<ItemGroup>()

        fun getItems(): List<ItemGroup> = groups

        fun setItems(items: List<ItemGroup>) {
            groups.clear()
            groups.addAll(items)
            notifyChanged()
        }

        fun groupAt(position: Int): ItemGroup = cellGroups[position]

        fun cellAt(position: Int): ContentCard<*> = cells[position]

        fun notifyChanged() {
            cells.clear()
            cellGroups.clear()
            for (group in groups) {
                group.adapter = this
                for (cell in group.getItems()) {
                    cells.add(cell)
                    cellGroups.add(group)
                }
            }
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = cells.size

        override fun getItemViewType(position: Int): Int = cells[position].eventTag

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            performanceMonitor?.recordStart("create", viewType.toString())
            val view = builder.views[viewType]!!.getConstructor(Context::class.java).newInstance(parent.context)
            performanceMonitor?.recordEnd("create", viewType.toString())
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val cell = cells[position]
            val view = holder.itemView
            view.tag = cell
            performanceMonitor?.recordStart("bind", view)
            cell.bindView(view)
            if (view is ContentBindable) view.bind(cell)
            performanceMonitor?.recordEnd("bind", view)
        }

        override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
            val view = holder.itemView
            val cell = view.tag as? ContentCard<*> ?: return
            cell.unbindView(view)
            if (view is ContentBindable) view.unbind(cell)
        }
    }

    companion object {
        /** Columns of a row: 1, 2, 3, 4 or 6 column containers divide it evenly. */
        const val SPAN = 12
    }
}

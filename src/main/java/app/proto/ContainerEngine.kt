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
        /** Item types registered by name (the feed's string types), each given an int view type. */
        internal val names = HashMap<String, Int>()
        internal var cardListener: BaseDataParser? = null
        internal var cellSupport: CellSupport? = null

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

        /** registerView under the feed's name for it. */
        fun registerItem(type: Int, view: Class<out View>) = registerView(type, view)

        /** A container registered by its int type (the card JSON's "type": 2). */
        fun register(type: Int, container: Class<out ItemGroup>) = registerContainer(type.toString(), container)

        /** A view for an item type given as a string: a number is that int type, a name gets its own. */
        fun register(type: String, view: Class<out View>) {
            val id = type.toIntOrNull() ?: names.getOrPut(type) { NAMED_TYPES - names.size }
            registerView(id, view)
        }

        /** The parser that turns the served cards into containers before they are built. */
        /** The cell check: cells it finds not valid are left out of the list. */
        fun setCellSupport(support: CellSupport) {
            cellSupport = support
        }

        fun setCardListener(listener: BaseDataParser) {
            cardListener = listener
        }

        fun build(): ContainerEngine = ContainerEngine(context, this)
    }

    var clickHandler: CellClickHandler? = null
    /** Told when each view is created and bound. */
    private var performanceMonitor: PerformanceMonitor? = null
    private val services = HashMap<Class<*>, Any>()
    private var recyclerView: RecyclerView? = null
    private val adapter = GroupAdapter()
    /** Views of cells shown outside the list (a scroll card's header) are reused from here too. */
    private val viewPool = RecyclerView.RecycledViewPool()
    /** The feed's name for the adapter. */
    val groupBasicAdapter: GroupAdapter get() = adapter

    init {
        register(CardResolver::class.java, CardResolver(this))
        register(CellResolver::class.java, CellResolver(this))
        register(BannerSupport::class.java, BannerSupport())
        register(GroupAdapter::class.java, adapter)
        register(RecyclerView.RecycledViewPool::class.java, viewPool)
    }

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
        view.setRecycledViewPool(viewPool)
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
        adapter.setItems(parseGroups(cards))
    }

    /** Adds the cards of the array after those shown. */
    fun addItems(cards: JSONArray?) {
        adapter.setItems(adapter.getItems() + parseGroups(cards))
    }

    /** The containers of the cards: through the card listener (parser) when one is set. */
    private fun parseGroups(cards: JSONArray?): List<ItemGroup> {
        val groups = ArrayList<ItemGroup>()
        if (cards == null) return groups
        val parser = builder.cardListener
        if (parser != null) {
            groups.addAll(parser.parse(cards, this))
        } else {
            for (i in 0 until cards.length()) {
                cards.optJSONObject(i)?.let { groups.add(buildGroup(it)) }
            }
        }
        return groups
    }

    /** A new container of the type (registered class, else a plain one-column group). */
    fun createGroup(type: String): ItemGroup {
        val group = builder.containers[type]?.newInstance() ?: ItemGroup()
        group.adapter = adapter
        group.cardType = type
        return group
    }

    fun buildGroup(card: JSONObject): ItemGroup {
        val group = createGroup(card.optString("type"))
        fillGroup(group, card)
        return group
    }

    /** Style, header, items and footer of the card into the group. */
    fun fillGroup(group: ItemGroup, card: JSONObject) {
        group.style = card.optJSONObject("style")
        val cells = ArrayList<ContentCard<*>>()
        card.optJSONObject("header")?.takeIf { builder.views.containsKey(typeOf(it)) }?.let { cells.add(buildCell(it, 0)) }
        cells.addAll(buildItems(card.optJSONArray("items")))
        card.optJSONObject("footer")?.takeIf { builder.views.containsKey(typeOf(it)) }?.let { cells.add(buildCell(it, cells.size)) }
        group.setItems(cells)
    }

    /** The view type of an item: its int "type", or the one registered for its string type. */
    fun typeOf(item: JSONObject): Int {
        val type = item.opt("type")
        if (type is String) builder.names[type]?.let { return it }
        return item.optInt("type", Int.MIN_VALUE)
    }

    /** The cells of an items array; types no view is registered for are left out. */
    fun buildItems(items: JSONArray?): List<ContentCard<*>> {
        val cells = ArrayList<ContentCard<*>>()
        if (items == null) return cells
        for (i in 0 until items.length()) {
            val item = items.optJSONObject(i) ?: continue
            if (!builder.views.containsKey(typeOf(item))) continue
            val cell = buildCell(item, cells.size)
            if (builder.cellSupport?.isValid(cell) == false) continue
            cells.add(cell)
        }
        return cells
    }

    private fun buildCell(item: JSONObject, position: Int): ContentCard<*> {
        val type = typeOf(item)
        val cell: ContentCard<*> = builder.binders[type]?.newInstance() ?: ContentCard<Any>()
        cell.json = item
        cell.position = position
        cell.eventTag = type
        cell.clickHandler = clickHandler
        cell.services = this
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

        /** The cells shown, in order. */
        val components: List<ContentCard<*>> get() = cells

        /** notifyChanged; the flag (whether to keep the layout) changes nothing here. */
        fun notifyChanged(keepLayout: Boolean) = notifyChanged()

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

        /** The view type of a cell. */
        fun getItemViewType(cell: ContentCard<*>): Int = cell.eventTag

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            performanceMonitor?.recordStart("create", viewType.toString())
            val view = builder.views[viewType]!!.getConstructor(Context::class.java).newInstance(parent.context)
            performanceMonitor?.recordEnd("create", viewType.toString())
            return CardHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val view = holder.itemView
            performanceMonitor?.recordStart("bind", view)
            (holder as CardHolder).bind(cells[position])
            performanceMonitor?.recordEnd("bind", view)
        }

        override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
            (holder as CardHolder).release()
        }
    }

    companion object {
        /** Columns of a row: 1, 2, 3, 4 or 6 column containers divide it evenly. */
        const val SPAN = 12
        /** View types given to item types registered by name count down from here. */
        const val NAMED_TYPES = -1000
    }
}

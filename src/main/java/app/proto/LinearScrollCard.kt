/*
 * Parses its style into the public layout fields and builds its child cells, header and footer
 * through services. The adapter shows items with view holders created by the adapter that services
 * provides, so services must be set before the row's views are created. Each parseJson starts the
 * cell list over, and cells are built only when services is present.
 */
package app.proto

import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import org.json.JSONObject

/**
 * A cell that scrolls its own cells ("items") sideways in rows of [spanCount], with an optional
 * indicator, a header and a footer; its sizes and colours come from its "style" object.
 */
open class LinearScrollCard : ContentCard<ContentCard<*>>() {
    /**
     * Read from the style's maxRows and raised to at least 1, so 0 or a negative value gives one
     * row.
     */
    @JvmField var spanCount = 1
    /**
     * Stays NaN unless the style holds pageWidth (itemHeight likewise with pageHeight).
     */
    @JvmField var itemWidth = Double.NaN
    @JvmField var itemHeight = Double.NaN
    @JvmField var itemSpacing = 0.0
    @JvmField var rowSpacing = 0.0
    @JvmField var showIndicator = true
    @JvmField var indicatorWidth = 0.0
    @JvmField var indicatorHeight = 0.0
    @JvmField var indicatorTopMargin = 0.0
    /**
     * Taken from the style's footerWidth; containerColor below comes from defaultIndicatorColor.
     */
    @JvmField var containerWidth = 0.0
    @JvmField var indicatorColor = Color.TRANSPARENT
    @JvmField var containerColor = Color.TRANSPARENT
    @JvmField var backgroundColor = Color.TRANSPARENT
    /**
     * From scrollMarginLeft and scrollMarginRight.
     */
    @JvmField var paddingStart = 0
    @JvmField var paddingEnd = 0
    /** Whether a rebind scrolls back to where the user left the row. */
    @JvmField var restoreScroll = true
    @JvmField var scrolledDistance = 0f
    @JvmField var header: ContentCard<*> = ContentCard<Any>()
    @JvmField var footer: ContentCard<*> = ContentCard<Any>()

    /** The row's cells, each shown by the list's view of its type. */
    @JvmField
    val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int = items.size

        // The cell's eventTag is its view type, the type the adapter from services creates a
        // holder for in onCreateViewHolder.
        override fun getItemViewType(position: Int): Int = items[position].eventTag

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            services!!.getAdapter().onCreateViewHolder(parent, viewType)

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The view keeps its position under the TANGRAM_LINEAR_SCROLL_POS tag, and the holder
            // must be a CardHolder or the cast throws.
            holder.itemView.setTag(com.quavivik.ralnotor.discover.R.id.TANGRAM_LINEAR_SCROLL_POS, position)
            (holder as CardHolder).bind(items[position])
        }

        override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
            (holder as CardHolder).release()
        }
    }

    /** The row shares the list's view pool, so its cells' views are reused across rows. */
    fun getRecycledViewPool(): RecyclerView.RecycledViewPool =
        services?.getService(RecyclerView.RecycledViewPool::class.java) ?: RecyclerView.RecycledViewPool()

    /** The place of the cell for a position, kept inside the row. */
    fun getItemIndex(position: Int): Int = if (items.isEmpty()) 0 else position.coerceIn(0, items.size - 1)

    override fun parseJson(json: JSONObject) {
        super.parseJson(json)
        val style = json.optJSONObject("style") ?: JSONObject()
        spanCount = style.optInt("maxRows", 1).coerceAtLeast(1)
        if (style.has("pageWidth")) itemWidth = StyleUtils.parseSize(style.optString("pageWidth"), 0).toDouble()
        if (style.has("pageHeight")) itemHeight = StyleUtils.parseSize(style.optString("pageHeight"), 0).toDouble()
        itemSpacing = StyleUtils.parseSize(style.optString("hGap"), 0).toDouble()
        rowSpacing = StyleUtils.parseSize(style.optString("vGap"), 0).toDouble()
        showIndicator = style.optBoolean("hasIndicator", true)
        indicatorWidth = StyleUtils.parseSize(style.optString("indicatorWidth"), StyleUtils.dp2px(10.0)).toDouble()
        indicatorHeight = StyleUtils.parseSize(style.optString("indicatorHeight"), StyleUtils.dp2px(2.0)).toDouble()
        indicatorTopMargin = StyleUtils.parseSize(style.optString("indicatorMargin"), 0).toDouble()
        containerWidth = StyleUtils.parseSize(style.optString("footerWidth"), StyleUtils.dp2px(40.0)).toDouble()
        indicatorColor = color(style.optString("indicatorColor"), Color.parseColor("#6D8BFF"))
        containerColor = color(style.optString("defaultIndicatorColor"), Color.parseColor("#ECEDF2"))
        backgroundColor = color(style.optString("background-color"), Color.TRANSPARENT)
        paddingStart = StyleUtils.parseSize(style.optString("scrollMarginLeft"), 0)
        paddingEnd = StyleUtils.parseSize(style.optString("scrollMarginRight"), 0)
        val engine = services
        // Clearing first means a reparse replaces the cells; without services the card ends up
        // with none, while header and footer keep their previous values.
        items.clear()
        if (engine != null) {
            items.addAll(engine.buildItems(json.optJSONArray("items")))
            // The header object is wrapped in a one-element array so buildItems can be reused; if
            // nothing is built, the current header stays.
            json.optJSONObject("header")?.let { header = engine.buildItems(org.json.JSONArray().put(it)).firstOrNull() ?: header }
            json.optJSONObject("footer")?.let { footer = engine.buildItems(org.json.JSONArray().put(it)).firstOrNull() ?: footer }
        }
    }

    /**
     * An empty string, or one Color.parseColor rejects such as "#12", gives the default; "#FF0000"
     * parses.
     */
    private fun color(value: String?, default: Int): Int = try {
        if (value.isNullOrEmpty()) default else Color.parseColor(value)
    } catch (e: IllegalArgumentException) {
        default
    }
}

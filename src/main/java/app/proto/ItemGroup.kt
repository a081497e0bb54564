package app.proto

import org.json.JSONObject

/**
 * One card of a discover list ([ContainerEngine]): its container type, style and cells; the cells
 * of a group of n columns share each row.
 */
open class ItemGroup {
    var type: String = ""
    var style: JSONObject? = null
    open val columns: Int = 1
    var adapter: ContainerEngine.GroupAdapter? = null
    private val items = ArrayList<ContentCard<*>>()

    fun getItems(): List<ContentCard<*>> = items

    fun setItems(cells: List<ContentCard<*>>) {
        items.clear()
        items.addAll(cells)
    }

    fun addCells(cells: List<ContentCard<*>>) {
        items.addAll(cells)
    }

    fun notifyChanged() {
        adapter?.notifyChanged()
    }
}

/** Banner container: one banner a row. */
open class BannerContainer : ItemGroup()

/** Icon container of three columns. */
open class ThreeColumnContainer : ItemGroup() {
    override val columns: Int = 3
}

/** Icon container of four columns. */
open class FourColumnContainer : ItemGroup() {
    override val columns: Int = 4
}

package app.proto

import org.json.JSONObject

/**
 * One card of a discover list ([ContainerEngine]): its container type, style and cells; the cells
 * of a group of n columns share each row.
 */
open class ItemGroup {
    /** The container type of the card JSON ("container-banner"). */
    var cardType: String = ""
    /** The card's numeric type, -1 for container names. */
    var type: Int = -1
    /** Place of the card in the served array. */
    var position: Int = 0
    /** The engine the card was resolved in. */
    var serviceManager: ContainerEngine? = null
    /** The card JSON it was built from. */
    var json: JSONObject = JSONObject()
    var style: JSONObject? = null
    open val columns: Int = 1
    var adapter: ContainerEngine.GroupAdapter? = null
    private val items = ArrayList<ContentCard<*>>()

    fun getItems(): List<ContentCard<*>> = items

    fun setItems(cells: List<ContentCard<*>>) {
        items.clear()
        addCells(cells)
    }

    fun addCells(cells: List<ContentCard<*>>) {
        for (cell in cells) cell.model = this
        items.addAll(cells)
    }

    /** Builds the card's cells (header, items, footer) from its JSON. */
    fun bindCellResolver(cardData: JSONObject, cellResolver: CellResolver) {
        json = cardData
        cellResolver.resolveCells(this, cardData)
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

/** One-column container: one cell a row. */
open class OneColumnContainer : ItemGroup()

/** Container of the icon entries, four a row. */
open class IconContainer : ItemGroup() {
    override val columns: Int = 4
}

/** Icon zone: the paired icons (two stacked a cell), four a row. */
open class IconZoneCard : ItemGroup() {
    override val columns: Int = 4
}

/** Group ranking card: one ranking block a row. */
open class GroupRankCard : ItemGroup()

/** Card of nested card lists: one list a row. */
open class CardListCard : ItemGroup()

/** List card: one cell a row. */
open class ListCard : ItemGroup()

/** Carousel card: one cell a row. */
open class CarouselCard : ItemGroup()

/** Oval-indicator card: one cell a row. */
open class OvalCard : ItemGroup()

/** Card with margins: one cell a row. */
open class MarginCard : ItemGroup()

/** Grid card: one cell a row. */
open class GridCard : ItemGroup()

/** Live card: one cell a row. */
open class LiveCardContainer : ItemGroup()

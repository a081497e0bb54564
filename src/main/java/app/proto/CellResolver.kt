package app.proto

import org.json.JSONObject

/**
 * Builds a container's cells from its card JSON through the engine; [cardGroup] holds the
 * containers of the last parse, which the engine then shows.
 */
class CellResolver(private val engine: ContainerEngine) {
    val cardGroup = CardGroup()

    fun resolveCells(group: ItemGroup, cardData: JSONObject) {
        engine.fillGroup(group, cardData)
    }

    class CardGroup {
        val children = ArrayList<ItemGroup>()

        fun setChildren(cards: List<ItemGroup>?) {
            children.clear()
            if (cards != null) children.addAll(cards)
        }
    }
}

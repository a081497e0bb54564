package app.proto

/**
 * The floor lists' cells are contents: a cell without a content id has nothing to show or open,
 * and is left out.
 */
class FloorCellSupport : CellSupport() {
    override fun isValid(cell: ContentCard<*>): Boolean = cell.hasValue("contentId")
}

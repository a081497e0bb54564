package app.proto

/**
 * A list's check of its cells (Tangram's CellSupport role): the engine leaves out the cells it
 * finds not valid.
 */
abstract class CellSupport {
    abstract fun isValid(cell: ContentCard<*>): Boolean
}

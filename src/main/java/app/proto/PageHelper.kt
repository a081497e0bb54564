/*
 * Paging state holder; a page counts as the last one whenever isNextPage is false.
 */
package app.proto

internal data class PageHelper<T>(
        var items: List<T> = ArrayList(),
        var pageSize: Int = 20,
        var start: Int = 0,
        var isNextPage: Boolean = false
) {
    fun isLastPage(): Boolean {
        return !isNextPage
    }
}

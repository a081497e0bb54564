package app.proto

internal data class PageHelper<T>(
        var list: List<T> = ArrayList(),
        var pageSize: Int = 20,
        var start: Int = 0,
        var nextPage: Boolean = false
) {
    /**
     * True whenever no further page is flagged.
     */
    fun isLastPage(): Boolean {
        return !nextPage
    }
}

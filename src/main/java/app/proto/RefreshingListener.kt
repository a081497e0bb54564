/*
 * Callback pair for toggling the pull-refresh and load-more progress states.
 */
package app.proto

interface RefreshingListener {

    fun setRefreshing(refreshing: Boolean)

    fun setLoadingMore(loadingMore: Boolean)
}

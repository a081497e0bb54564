/*
 * A single callback that tells the implementer to refresh and carries no data.
 */
package app.proto

interface CompanySelectListener {
    fun onRefresh()
}

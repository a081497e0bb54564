/*
 * Holds one tab's title, filter value and position; only the title can be reassigned.
 */
package app.proto

data class ChannelContentOfficeTab(
    var title: String,
    val filter: String,
    val position: Int
)

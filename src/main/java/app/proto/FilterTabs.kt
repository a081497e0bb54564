/*
 * Defines two fixed tabs, filter "0" at position 0 and filter "1" at position 1.
 */
package app.proto

object FilterTabs {
    val hotTab = ChannelContentOfficeTab("\u6700\u70ed", "0", 0)
    val latestTab = ChannelContentOfficeTab("\u6700\u65b0", "1", 1)
}

package app.proto

/**
 * One tab of a discover pager: its title, the filter code its page asks the server for, and its
 * place in the pager.
 */
data class ChannelTab(val title: String, val code: String, val index: Int) {
    /** The code, under the name the pages pass to the server. */
    val filter: String
        get() = code
}

package app.proto

/**
 * Events from a popover: selection, dismissal, entry change and reset.
 */
interface PopoverCallback {
    fun onItemSelected(item: PopoverItem)
    fun onDismiss()
    fun onEntryChanged(entry: PopoverEntry)
    fun onReset()
}

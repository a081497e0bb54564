/*
 * Callback contract a popover uses to report selection, dismissal, entry changes and reset.
 */
package app.proto

import org.wordpress.aztec.ITextFormat

interface PopoverCallback {
    fun onItemSelected(item: PopoverItem)
    fun onDismiss()
    fun onEntryChanged(entry: ITextFormat)
    fun onReset()
}

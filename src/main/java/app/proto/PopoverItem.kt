/*
 * Contract for a popover entry that exposes its text format and its checked state.
 */
package app.proto

import org.wordpress.aztec.ITextFormat

interface PopoverItem {
    fun asPopoverEntry(): ITextFormat

    /**setChecked*/
    fun setChecked(checked: Boolean)

    /**isChecked*/
    fun isChecked(): Boolean
}

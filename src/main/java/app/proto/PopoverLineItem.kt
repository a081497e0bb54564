/*
 * Holds one popover entry: icon and title resource ids, a mutable checked flag, and the
 * AztecTextFormat it hands out as its popover entry.
 */
package app.proto

import org.wordpress.aztec.ITextFormat

import org.wordpress.aztec.AztecTextFormat

data class PopoverLineItem(
        val iconResId: Int,
        val titleResId: Int,
        private var checked: Boolean,
        val textFormat: AztecTextFormat
) : PopoverItem {
    override fun asPopoverEntry(): ITextFormat = textFormat
    override fun setChecked(checked: Boolean) {
        this.checked = checked
    }

    override fun isChecked(): Boolean {
        return checked
    }
}

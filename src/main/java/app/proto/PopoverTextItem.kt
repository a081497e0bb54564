/*
 * Popover text entry that pairs a drawable resource with a checked flag and the Aztec format
 * returned by asPopoverEntry.
 */
package app.proto

import org.wordpress.aztec.ITextFormat

import org.wordpress.aztec.AztecTextFormat

data class PopoverTextItem(
    /**resId*/
    val resId: Int,
    /**checked*/
    private var checked: Boolean,
    /**textFormat*/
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

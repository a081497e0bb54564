/*
 * Popover settings entry that holds icon and title resources, a mutable checked flag and the Aztec
 * format that asPopoverEntry returns.
 */
package app.proto

import org.wordpress.aztec.ITextFormat

import org.wordpress.aztec.AztecTextFormat

data class PopoverSettingsItem(
    /**iconResId*/
    var iconResId: Int,
    /**titleResId*/
    var titleResId: Int,
    /**checked*/
    private var checked: Boolean,
    /**textFormat*/
    val textFormat: AztecTextFormat

) : PopoverItem {
    override fun asPopoverEntry(): ITextFormat = textFormat


    /**
     * Because checked is a constructor property of this data class, toggling it also changes
     * equals and hashCode.
     */
    override fun setChecked(checked: Boolean) {
        this.checked = checked
    }

    override fun isChecked(): Boolean {
        return checked
    }
}

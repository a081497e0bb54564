package app.proto

/**
 * One selectable popover entry whose checked state is held by the item itself.
 */
interface PopoverItem {
    fun asPopoverEntry(): PopoverEntry

    /**setChecked*/
    fun setChecked(checked: Boolean)

    /**isChecked*/
    fun isChecked(): Boolean
}

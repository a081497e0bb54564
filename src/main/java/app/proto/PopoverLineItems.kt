/*
 * Creates two unchecked line items, link and horizontal rule, once per instance; items builds a
 * new list on each read, but always of those same two objects, so checked state is shared.
 */
package app.proto

import com.quavivik.ralnotor.richtexteditor.R
import org.wordpress.aztec.AztecTextFormat

class PopoverLineItems {
    val linkItem = PopoverLineItem(
        R.drawable.richtexteditor_selector_popover_line_checked_link,
        R.string.richtexteditor_popover_line_item_link,
        false,
        AztecTextFormat.FORMAT_LINK
    )

    val lineItem = PopoverLineItem(
        R.drawable.richtexteditor_selector_popover_line_checked_line,
        R.string.richtexteditor_popover_line_item_line,
        false,
        AztecTextFormat.FORMAT_HORIZONTAL_RULE
    )

    val items: List<PopoverLineItem>
        get() = listOf(linkItem, lineItem)

}

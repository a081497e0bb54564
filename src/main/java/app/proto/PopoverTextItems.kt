/*
 * Builds the text formatting entries of a popover, each unchecked and mapped to one Aztec format.
 * Every instance owns its own entries, so their checked state belongs to that instance.
 */
package app.proto

import com.quavivik.ralnotor.richtexteditor.R
import org.wordpress.aztec.AztecTextFormat

class PopoverTextItems {
    val boldItem: PopoverTextItem = PopoverTextItem(R.drawable.richtexteditor_selector_popover_text_bold, false, AztecTextFormat.FORMAT_BOLD)
    val strikethroughItem: PopoverTextItem = PopoverTextItem(R.drawable.richtexteditor_selector_popover_text_strikethrough, false, AztecTextFormat.FORMAT_STRIKETHROUGH)
    val blockquoteItem: PopoverTextItem = PopoverTextItem(R.drawable.richtexteditor_selector_popover_text_blockquote, false, AztecTextFormat.FORMAT_QUOTE)
    val heading1Item: PopoverTextItem = PopoverTextItem(R.drawable.richtexteditor_selector_popover_text_h_1, false, AztecTextFormat.FORMAT_HEADING_1)
    val heading2Item: PopoverTextItem = PopoverTextItem(R.drawable.richtexteditor_selector_popover_text_h_2, false, AztecTextFormat.FORMAT_HEADING_2)
    val heading3Item: PopoverTextItem = PopoverTextItem(R.drawable.richtexteditor_selector_popover_text_h_3, false, AztecTextFormat.FORMAT_HEADING_3)
    /**
     * Uses FORMAT_HEADING_2, the same format as heading2Item, so both entries give equal
     * asPopoverEntry values.
     */
    val headingItem: PopoverTextItem = PopoverTextItem(R.drawable.richtexteditor_selector_popover_text_h, false, AztecTextFormat.FORMAT_HEADING_2)

    /**
     * Returns six entries in a fixed order: bold, strikethrough, blockquote, then headings 1 to 3.
     * headingItem is left out.
     */
    fun getItems(): List<PopoverTextItem> {
        return listOf(boldItem, strikethroughItem, blockquoteItem, heading1Item, heading2Item, heading3Item)
    }
}

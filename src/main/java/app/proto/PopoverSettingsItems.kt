/*
 * Builds the four settings entries of a popover. Each is created unchecked with FORMAT_NONE, so
 * the entries differ only by their icon and title resources. Every PopoverSettingsItems instance
 * makes its own entries, so checked state is not shared between instances.
 */
package app.proto

import com.quavivik.ralnotor.richtexteditor.R
import org.wordpress.aztec.AztecTextFormat

class PopoverSettingsItems {
    /**
     * All four entries return the same FORMAT_NONE from asPopoverEntry, so a caller has to compare
     * the entry objects rather than their formats.
     */
    val replyOnlyTopicAuthorItem: PopoverSettingsItem = PopoverSettingsItem(R.drawable.richtexteditor_selector_popover_settings_checked_reply_only_topic_author, R.string.richtexteditor_popover_settings_item_reply_only_topic_author, false, AztecTextFormat.FORMAT_NONE)
    val replySeenItem: PopoverSettingsItem = PopoverSettingsItem(R.drawable.richtexteditor_popover_settings_checked_replyseen, R.string.richtexteditor_popover_line_item_replyseen, false, AztecTextFormat.FORMAT_NONE)
    val topicPermissionsItem: PopoverSettingsItem = PopoverSettingsItem(R.drawable.richtexteditor_selector_popover_settings_checked_topic_permissions, R.string.richtexteditor_popover_settings_item_topic_permissions, false, AztecTextFormat.FORMAT_NONE)
    val syncChatItem: PopoverSettingsItem = PopoverSettingsItem(R.drawable.richtexteditor_selector_popover_settings_checked_syncchat, R.string.richtexteditor_popover_settings_item_syncchat, false, AztecTextFormat.FORMAT_NONE)
}

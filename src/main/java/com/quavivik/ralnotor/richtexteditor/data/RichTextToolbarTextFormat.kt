package com.quavivik.ralnotor.richtexteditor.data

import app.proto.PopoverEntry

/**
 * Toolbar text formats shown as popover entries; FORMAT_NONE is the only value.
 */
enum class RichTextToolbarTextFormat: PopoverEntry {

    FORMAT_NONE;


    /**
     * Returns the enum constant name, so renaming a constant changes the entry name.
     */
    override fun getName(): String {
        return name
    }
}

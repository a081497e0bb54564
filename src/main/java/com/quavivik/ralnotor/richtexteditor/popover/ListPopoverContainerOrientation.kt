/*
 * Two orientations, horizontal or vertical, for laying out a list popover's container.
 */
package com.quavivik.ralnotor.richtexteditor.popover

enum class ListPopoverContainerOrientation {
    HORIZONTAL,
    VERTICAL
}

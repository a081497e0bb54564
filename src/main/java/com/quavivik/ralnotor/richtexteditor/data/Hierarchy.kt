/*
 * Two-level enum marking whether a popover is first-stage or second-stage.
 */
package com.quavivik.ralnotor.richtexteditor.data

enum class Hierarchy {
    /**
     * 一级popover
     */
    FIRST_STAGE,

    /**
     * 二级popover
     */
    SECOND_STAGE,
}

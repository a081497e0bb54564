package com.quavivik.ralnotor.widget

/**
 * TextView 可展开/收起 监听器
 */
interface OnExpandableListener {
    /**
     * Called on a click of the expand/collapse control, with its isExpand flag.
     */
    fun onExpandViewClick(isExpand : Boolean)
}

/*
 * Holds one tab's display state (name, tag, position, indicator resource, selection, and unread
 * count or red dot), with a toString that lists every field; being Serializable, it can go through
 * Java serialization.
 */
package com.quavivik.ralnotor.module.main.ui.weidget

import java.io.Serializable

class CustomTabVo : Serializable {
    var mUnreadMsgCount = 0
    var mUnreadMsgReddot = false
    var mTabPosition = 0
    var mTabName: String? = null
    var mTabTag: String? = null
    var mIndicatorResId = 0
    var mSelected = false

    override fun toString(): String {
        return "CustomTabVo(mUnreadMsgCount=$mUnreadMsgCount, mUnreadMsgReddot=$mUnreadMsgReddot, mTabPosition=$mTabPosition, mTabName=$mTabName, mTabTag=$mTabTag, mIndicatorResId=$mIndicatorResId, mSelected=$mSelected)"
    }

}

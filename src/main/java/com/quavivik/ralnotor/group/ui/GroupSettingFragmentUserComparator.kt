/*
 * Comparator for group user list items that gives the items' own compareTo order.
 */
package com.quavivik.ralnotor.group.ui

import com.quavivik.ralnotor.business.tgroup.`object`.TGroupUserListItemVo

internal object GroupSettingFragmentUserComparator : Comparator<TGroupUserListItemVo> {
    override fun compare(o1: TGroupUserListItemVo, o2: TGroupUserListItemVo): Int {
        return compareUsers(o1, o2)
    }

    fun compareUsers(o1: TGroupUserListItemVo, o2: TGroupUserListItemVo): Int {
        // Sorting with this comparator gives the same order as the items' natural ordering.
        return o1.compareTo(o2)
    }
}

/*
 * Supplies the pages of a study-record pager and sends each page's load result to one shared
 * callback. The product type from ProductRegistry sets the layout. School or company products get
 * one page: a content-record page at position 0. Other products get a course-record page at 0 and
 * a content-record page at 1. Each fragment is built on first request in getItem and kept in a
 * field, so the later check, clear and refresh calls act on those kept instances and do nothing
 * until getItem has built them. Nothing here sets currentTab, so the code that owns the pager has
 * to keep it in step with the visible page.
 */
package com.quavivik.ralnotor.content.ui.record.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import app.proto.ProductRegistry
import app.proto.isCompany
import app.proto.isSchool
import com.quavivik.ralnotor.content.ui.record.ContentStudyRecordFragment
import com.quavivik.ralnotor.content.ui.record.CourseStudyRecordFragment
import com.quavivik.ralnotor.widget.PagerSlidingTabStrip

class StudyRecordPageAdapter(titleArray: Array<String>, fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager), PagerSlidingTabStrip.RedDotTabProvider {

    var titles: Array<String> = titleArray

    private var courseRecordFragment: CourseStudyRecordFragment? = null
    private var contentRecordFragment: ContentStudyRecordFragment? = null
    var callback: ((Boolean) -> Unit)? = null
    var currentTab: Int = 0
    /**
     * When titles is empty, getCount returns 0, so the fallback to the base title only runs if a
     * position is asked for anyway.
     */
    override fun getPageTitle(position: Int): CharSequence {
        return if (titles.isNotEmpty()) {
            titles[position]
        } else {
            super.getPageTitle(position) ?: ""
        }
    }

    override fun getItem(position: Int): Fragment? {
        return if (ProductRegistry.getProductType().isSchool || ProductRegistry.getProductType().isCompany) {
            when (position) {
                0 -> {
                    if (contentRecordFragment == null) {
                        contentRecordFragment = ContentStudyRecordFragment()
                        // In single-tab mode this page sits at position 0, so its load result is
                        // passed on only while tab 0 is current.
                        contentRecordFragment?.loadStateListener = { isEmpty ->
                            if (currentTab == 0) {
                                callback?.invoke(isEmpty)
                            }
                        }
                    }
                    contentRecordFragment
                }
                else -> {
                    null
                }
            }
        } else {
            when (position) {
                0 -> {
                    if (courseRecordFragment == null) {
                        courseRecordFragment = CourseStudyRecordFragment()
                        // The course page is at position 0 in dual mode, so its result is passed
                        // on only while tab 0 is current.
                        courseRecordFragment?.resultListener = { need ->
                            if (currentTab == 0) {
                                callback?.invoke(need)
                            }
                        }
                    }
                    courseRecordFragment
                }
                1 -> {
                    if (contentRecordFragment == null) {
                        contentRecordFragment = ContentStudyRecordFragment()
                        // Same listener as the single-tab case, but the check is on tab 1 because
                        // this page sits at position 1 here.
                        contentRecordFragment?.loadStateListener = { isEmpty ->
                            if (currentTab == 1) {
                                callback?.invoke(isEmpty)
                            }
                        }
                    }
                    contentRecordFragment
                }
                else -> {
                    null
                }
            }
        }
    }

    override fun getCount(): Int {
        return titles.size
    }

    /**
     * 判断当前tab页选中状态
     */
    fun isCurrentTabChecked(): Boolean {
        // Asks the current tab's fragment whether it has records; a tab whose fragment was never
        // built reports false.
        return if (isDualTabMode()) {
            when (currentTab) {
                0 -> courseRecordFragment?.hasRecords() ?: false
                1 -> contentRecordFragment?.hasRecords() ?: false
                else -> false
            }
        } else {
            contentRecordFragment?.hasRecords() ?: false
        }
    }

    /**
     * Clears the current tab: the course page goes through clearOnAction and the content page
     * through clearAllRecords.
     */
    fun selectCurrent() {
        if (isDualTabMode()) {
            when (currentTab) {
                0 -> courseRecordFragment?.clearOnAction()
                1 -> contentRecordFragment?.clearAllRecords()
            }
        } else {
            contentRecordFragment?.clearAllRecords()
        }
    }

    /**
     * In dual mode this refreshes both pages, whichever tab is current.
     */
    fun resetCurrent() {
        if (isDualTabMode()) {
            courseRecordFragment?.refresh()
            contentRecordFragment?.refresh()
        } else {
            contentRecordFragment?.refresh()
        }
    }

    /**
     * This must stay the exact opposite of the product check in getItem, or page positions and tab
     * indexes stop matching.
     */
    private fun isDualTabMode(): Boolean {
        return !ProductRegistry.getProductType().isSchool && !ProductRegistry.getProductType().isCompany
    }
}

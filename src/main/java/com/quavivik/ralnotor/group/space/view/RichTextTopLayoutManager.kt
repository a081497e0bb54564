/*
 * A TopLayoutManager that declines the RecyclerView's requests to scroll certain header views into
 * view, and keeps the base handling for all other children.
 */
package com.quavivik.ralnotor.group.space.view

import android.content.Context
import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

import com.quavivik.ralnotor.group.space.ui.homework.view.HomeWorkHeadView
import com.quavivik.ralnotor.group.space.ui.homework.view.ReplyHWHeadView
import com.quavivik.ralnotor.widget.TopLayoutManager

class RichTextTopLayoutManager(context: Context?) : TopLayoutManager(context) {

    /**
     * Forwards to the five-argument overload with focusedChildVisible false, so both entry points
     * go through the same header check.
     */
    override fun requestChildRectangleOnScreen(parent: RecyclerView, child: View, rect: Rect, immediate: Boolean): Boolean {
        return requestChildRectangleOnScreen(parent, child, rect, immediate, false)
    }

    override fun requestChildRectangleOnScreen(parent: RecyclerView, child: View, rect: Rect, immediate: Boolean, focusedChildVisible: Boolean): Boolean {
        // Returning false reports that no scroll happened, so the list stays put when one of these
        // heads asks to be shown.
        if (child is ArticleDetailHeadView || child is HomeWorkHeadView || child is ReplyHWHeadView) {
            return false
        }
        return super.requestChildRectangleOnScreen(parent, child, rect, immediate, focusedChildVisible)
    }
}

/*
 * A BriefDisplayLayout whose only change is returning the group-space notice layout resource from
 * getLayoutId.
 */
package com.quavivik.ralnotor.group.space.view

import android.content.Context
import android.util.AttributeSet

import com.quavivik.ralnotor.comment.ui.widget.BriefDisplayLayout
import com.quavivik.ralnotor.group.space.R

class NoticeBriefDisplayLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : BriefDisplayLayout(context, attrs, defStyleAttr) {

    override fun getLayoutId(): Int {
        return R.layout.cc_group_space_notice_brief_layout
    }
}

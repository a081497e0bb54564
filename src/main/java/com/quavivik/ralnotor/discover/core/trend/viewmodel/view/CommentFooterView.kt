/*
 * A white, vertical list cell that inflates a footer layout and fills a title and a top spacer
 * from a content card. A null card hides the cell, and any other card makes it visible again,
 * which matters when a recycled view was hidden by an earlier bind.
 */
package com.quavivik.ralnotor.discover.core.trend.viewmodel.view

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.proto.CellBindingView
import app.proto.ContentCard
import app.proto.DensityUtils
import com.quavivik.ralnotor.discover.R

class CommentFooterView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), CellBindingView {

    private val titleView: TextView
    private val topLineView: View

    init {
        View.inflate(context, R.layout.discover_item_comment_footer, this)
        orientation = LinearLayout.VERTICAL
        titleView = findViewById<TextView>(R.id.title)!!
        topLineView = findViewById<View>(R.id.top_line)!!
        setBackgroundColor(Color.WHITE)
    }


    override fun bind(item: ContentCard<*>?) {
        if (item == null) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        val title = item.getString("title")
        // TextUtils.isEmpty treats null and "" alike, so a card without a title shows the
        // discover_cell_more string instead.
        if (TextUtils.isEmpty(title)) {
            titleView.text = context.getString(R.string.discover_cell_more)
        } else {
            titleView.text = title
        }
        // The card's "topHeight" is taken in dp and converted to pixels for the spacer above the
        // title.
        topLineView.layoutParams.height = DensityUtils.dpToPx(context, item.getInt("topHeight").toFloat())
        // Runs after every field is filled, so the card's own binding sees the finished view.
        item.bindView(this, item.payload)
    }

    /**
     * Attach and detach need no work for this cell.
     */
    override fun onAttach(item: ContentCard<*>?) {
    }

    override fun onDetach(item: ContentCard<*>?) {
    }

}

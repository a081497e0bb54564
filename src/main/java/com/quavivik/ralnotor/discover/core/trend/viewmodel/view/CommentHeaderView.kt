/*
 * A white list cell that shows a title next to an oval whose fill color comes from the card's
 * JSON. bind hides the cell for a null card and otherwise shows it. It then sets the title,
 * rebuilds the oval background and finally hands the view to the card's bindView.
 */
package com.quavivik.ralnotor.discover.core.trend.viewmodel.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.proto.CellBindingView
import app.proto.ContentCard
import com.quavivik.ralnotor.discover.R

/**
 * 评论列表头部
 */
class CommentHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), CellBindingView {

    private val titleBgView: View
    private val titleView: TextView


    init {
        View.inflate(context, R.layout.discover_item_comment_header, this)
        setBackgroundColor(Color.WHITE)
        orientation = LinearLayout.VERTICAL
        titleBgView = findViewById<View>(R.id.title_bg)!!
        titleView = findViewById<TextView>(R.id.title)!!
    }

    override fun bind(item: ContentCard<*>?) {
        if (item == null) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        titleView.text = item.getString("title")
        // The fixed default #FFEBF1 stays whenever parsing below fails.
        var color = Color.parseColor("#FFEBF1")
        try {
            // Color.parseColor throws on an empty or unknown color string, so a missing or
            // malformed "color" keeps the default; the empty catch exists for this.
            color = Color.parseColor(item.json.optString("color"))
        } catch (e: Exception) {
        }

        // A fresh drawable per bind keeps recycled cells from sharing one background and
        // recoloring each other.
        var drawable = GradientDrawable()
        drawable.shape = GradientDrawable.OVAL
        drawable.setColor(color)
        titleBgView.background = drawable
        item.bindView(this, item.payload)
    }

    override fun onAttach(item: ContentCard<*>?) {
    }

    override fun onDetach(item: ContentCard<*>?) {
    }

}

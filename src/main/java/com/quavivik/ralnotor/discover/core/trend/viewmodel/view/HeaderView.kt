/*
 * Binds a section header card: the title text, an optional "more" label with its flag, and a
 * filled oval drawn behind the title in the card's "color" value, with a fixed default color when
 * that value is missing or cannot be parsed. A null cell hides the whole header; unbind and
 * recycle do nothing.
 */
package com.quavivik.ralnotor.discover.core.trend.viewmodel.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.proto.CellBindingView
import app.proto.ContentCard
import com.quavivik.ralnotor.discover.R

/**
 * Title模块头 组件
 */
internal class HeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), CellBindingView {

    /**
     * The layout must be inflated before the fields below run, since Kotlin runs property
     * initializers and init blocks in declaration order and the findViewById calls need the
     * inflated children.
     */
    init {
        inflate(context, R.layout.discover_item_header, this)
        this.orientation = VERTICAL
    }

    private val titleBackground: View = findViewById<View>(R.id.title_bg)!!
    private val titleView: TextView = findViewById<TextView>(R.id.title)!!
    private val moreTextView: TextView = findViewById<TextView>(R.id.more_text)!!
    private val flagView: View = findViewById<View>(R.id.flag)!!

    override fun bind(cell: ContentCard<*>?) {
        if (cell == null) {
            visibility = GONE
            return
        }
        visibility = VISIBLE
        titleView.text = cell.getStringField("title")
        val more = cell.getStringField("more")
        // The flag is shown and hidden together with the "more" text.
        if (TextUtils.isEmpty(more)) {
            moreTextView.visibility = GONE
            flagView.visibility = GONE
        } else {
            moreTextView.visibility = VISIBLE
            flagView.visibility = VISIBLE
            moreTextView.text = more
        }

        // Color.parseColor throws IllegalArgumentException on an empty or malformed string, so the
        // default stays in that case.
        var color = Color.parseColor("#FFEBF1")
        try {
            color = Color.parseColor(cell.content.optString("color"))
        } catch (e: java.lang.Exception) {
            // ignore here
        }
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.OVAL
        drawable.setColor(color)
        titleBackground.background = drawable
        cell.exposeView(this, cell.exposureTag)
    }

    override fun unbind(cell: ContentCard<*>?) {

    }

    override fun recycle(cell: ContentCard<*>?) {

    }
}

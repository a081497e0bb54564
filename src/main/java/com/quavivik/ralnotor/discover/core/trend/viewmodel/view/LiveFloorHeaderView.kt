/*
 * Binds a live floor header card: sets the title and shows the "more" text with its flag only when
 * that field is non-empty, hiding the whole view for a null cell; unbind and recycle do nothing.
 */
package com.quavivik.ralnotor.discover.core.trend.viewmodel.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.proto.CellBindingView
import app.proto.ContentCard
import com.quavivik.ralnotor.discover.R

/**
 * 直播Floor标题模块头 组件
 */
internal class LiveFloorHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
    ) : LinearLayout(context, attrs, defStyleAttr),CellBindingView {

    /**
     * Inflation comes before the property initializers below, which run in declaration order and
     * look up the inflated children.
     */
    init {
        inflate(context, R.layout.discover_item_live_floor_header,this)
        this.orientation = VERTICAL
    }

    private val titleView: TextView = findViewById<TextView>(R.id.title)!!
    private val moreTextView: TextView = findViewById<TextView>(R.id.more_text)!!
    private val flagView: View = findViewById<View>(R.id.flag)!!

    /**
     * The header is reported for exposure only when a cell is bound.
     */
    override fun bind(cell: ContentCard<*>?) {
        if (cell == null){
            visibility= GONE
            return
        }
        visibility= VISIBLE
        titleView.text = cell.getStringField("title")
        var more = cell.getStringField("more")
        // An empty or null "more" value hides both the label and its flag together.
        if (TextUtils.isEmpty(more)){
            moreTextView.visibility= GONE
            flagView.visibility= GONE
        }else{
            moreTextView.visibility= VISIBLE
            flagView.visibility= VISIBLE
            moreTextView.text = more
        }

        cell.exposeView(this, cell.exposureTag)
    }

    override fun unbind(cell: ContentCard<*>?) {

    }

    override fun recycle(cell: ContentCard<*>?) {

    }
}

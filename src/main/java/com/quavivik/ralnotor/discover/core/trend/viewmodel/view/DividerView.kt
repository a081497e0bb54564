/*
 * Full-width gap view, 10dp high, whose background colour is read from the card's "color" value on
 * each bind.
 */
package com.quavivik.ralnotor.discover.core.trend.viewmodel.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.proto.CellBindingView
import app.proto.ContentCard
import app.proto.DensityUtils

/** A gap between cards ("header_divider"): 10dp high, in the cell's "color". */
class DividerView(context: Context) : View(context), CellBindingView {
    /**
     * dpToPx turns 10dp into pixels for this screen's density.
     */
    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(context, 10f))
    }

    override fun bind(card: ContentCard<*>) {
        setBackgroundColor(card.getInt("color"))
    }
}

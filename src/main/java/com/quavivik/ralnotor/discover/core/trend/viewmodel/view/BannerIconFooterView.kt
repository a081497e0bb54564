package com.quavivik.ralnotor.discover.core.trend.viewmodel.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.proto.CellBindingView
import app.proto.ContentCard
import app.proto.DensityUtils

/** The gap under the icon zone ("footer_divider"): 12dp high, in the cell's "color". */
class BannerIconFooterView(context: Context) : View(context), CellBindingView {
    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(context, 12f))
    }

    override fun bind(card: ContentCard<*>) {
        setBackgroundColor(card.getInt("color"))
    }
}

/*
 * Horizontal strip of banner images rebuilt from the card's JSON on each bind: every object in
 * "items" gets an ImageView in one row and its own ContentCard, which shares the parent card's
 * click handler.
 */
package com.quavivik.ralnotor.discover.core.trend.card.view

import android.content.Context
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import app.proto.CellBindingView
import app.proto.ContentCard
import app.proto.displayBanner

/**
 * The banner card's view ("cc_card_CustomBannerView"): the card's banners ("items", each a
 * "picUrl") side by side; a tap on one goes to the card's click handler with that banner.
 */
class CustomBannerView(context: Context) : HorizontalScrollView(context), CellBindingView {
    private val row = LinearLayout(context)

    init {
        isHorizontalScrollBarEnabled = false
        addView(row, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    override fun bind(card: ContentCard<*>) {
        // Views are recycled, so the previous card's images are dropped first; unbind clears them
        // the same way.
        row.removeAllViews()
        val items = card.getJsonArray("items") ?: return
        for (i in 0 until items.length()) {
            val item = items.optJSONObject(i) ?: continue
            val image = ImageView(context)
            // Each image takes the scroll view's current width, so one banner fills the visible
            // area and the next one scrolls in.
            row.addView(image, LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT))
            image.displayBanner(item.optString("picUrl"))
            val banner = ContentCard<Any>()
            banner.parseJson(item)
            // i counts every raw entry, so a skipped non-object leaves a gap: items [obj, null,
            // obj] give positions 0 and 2.
            banner.position = i
            banner.clickHandler = card.clickHandler
            banner.bindView(image, card.viewTag)
        }
    }

    override fun unbind(card: ContentCard<*>) {
        row.removeAllViews()
    }
}

/*
 * Horizontal strip of group ranking pages: on each bind, every object in the card's "items"
 * becomes a GroupRankItemView, fed a child ContentCard parsed from that object with its index and
 * the parent's click handler.
 */
package com.quavivik.ralnotor.discover.core.trend.card.view

import android.content.Context
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import app.proto.CellBindingView
import app.proto.ContentCard
import com.quavivik.ralnotor.discover.core.trend.viewmodel.view.GroupRankItemView

/**
 * The group ranking card's view ("cc_card_GroupRankBannerView"): one [GroupRankItemView] page per
 * ranking in the card's "items", side by side.
 */
class GroupRankBannerView(context: Context) : HorizontalScrollView(context), CellBindingView {
    private val row = LinearLayout(context)

    init {
        isHorizontalScrollBarEnabled = false
        addView(row, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    override fun bind(card: ContentCard<*>) {
        // Clearing first keeps a reused view from showing the previous card's pages; a card
        // without "items" leaves the strip empty.
        row.removeAllViews()
        val items = card.getJsonArray("items") ?: return
        for (i in 0 until items.length()) {
            val ranking = items.optJSONObject(i) ?: continue
            val page = GroupRankItemView(context)
            // Each page is as wide as the scroll view is at bind time, so one page fills each
            // visible width.
            row.addView(page, LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT))
            val pageCard = ContentCard<Any>()
            pageCard.parseJson(ranking)
            // The index counts all entries, skipped non-objects included.
            pageCard.position = i
            pageCard.clickHandler = card.clickHandler
            page.bind(pageCard)
        }
    }

    override fun unbind(card: ContentCard<*>) {
        row.removeAllViews()
    }
}

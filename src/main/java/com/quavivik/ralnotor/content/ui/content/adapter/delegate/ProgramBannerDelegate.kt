/*
 * Adapter delegate that shows a banner row for EmptyItem entries and inflates its own layout for
 * them. The adapter calls isForViewType to pick the delegate, then onCreateViewHolder, then
 * onBindViewHolder. Binding logs one exposure event per delegate instance and attaches a throttled
 * click handler. That handler logs a click event and opens a fixed web page through
 * BrowserLauncher.
 */
package com.quavivik.ralnotor.content.ui.content.adapter.delegate

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.quavivik.ralnotor.content.R
import com.quavivik.ralnotor.content.ui.content.adapter.base.ProgramBaseItemDelegate

import app.proto.BrowserLauncher
import app.proto.ClickThrottle2
import app.proto.ContentItem
import app.proto.EmptyItem
import app.proto.TrackUtils

class ProgramBannerDelegate : ProgramBaseItemDelegate {

    /**
     * Set on the first bind and never reset, so exposure is tracked once per delegate instance,
     * however many times rows are rebound.
     */
    private var exposureLogged = false

    /**
     * Casts straight to ContentItem, so an item of any other type throws ClassCastException rather
     * than returning false.
     */
    override fun isForViewType(items: Any, index: Int): Boolean {
       return checkViewType(items as ContentItem, index)
    }

    override fun onBindViewHolder(t: Any, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        bindBanner(t as ContentItem, position, holder, payloads)
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.cc_content_item_banner, parent, false)
        return BannerViewHolder(view)
    }

    internal inner class BannerViewHolder(itemView: View):RecyclerView.ViewHolder(itemView) {
        var knowMoreText: TextView = itemView.findViewById<View>(R.id.recommend_know_more) as TextView
    }

    constructor(context: Context?) : super(context)

    /**
     * Matches only EmptyItem instances; index plays no part in the choice.
     */
    protected fun checkViewType(items: ContentItem, index: Int):Boolean {
        if(items is EmptyItem) {
            return true
        } else {
            return false
        }
    }

    @Suppress("LocalVariableName")
    protected fun bindBanner(items: ContentItem, index: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        // Safe cast yields null for a holder not created by onCreateViewHolder. Exposure is still
        // logged in that case, but no click is bound.
        val bannerHolder = holder as? BannerViewHolder
        if(!exposureLogged) {
            TrackUtils.trackExposure(context, items.position.toString())
            exposureLogged = true
        }

        bannerHolder?.let {
            // Runs on every bind, so a recycled holder gets its click binding set again each time
            // a row is shown in it.
            ClickThrottle2.bindClick(ClickThrottle2.clicks(bannerHolder.knowMoreText), View.OnClickListener {
                // Tracks the item's position as text, the same key used for the exposure event.
                TrackUtils.trackClick(context, items.position.toString())
                BrowserLauncher.getInstance().openUrl(bannerHolder.itemView.context, "", "https://www.shop.example/biz/product?functionId=28")
            })
        }

    }

}

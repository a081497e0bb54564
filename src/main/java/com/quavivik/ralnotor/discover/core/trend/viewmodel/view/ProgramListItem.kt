/*
 * Builds a vertical list row for a program card, showing its title, subtitle, cover and optional
 * subscriber and course counts read from the card's extend JSON object. bind formats each count
 * once and writes the formatted string back into extend under a cache_ key, so later binds of the
 * same card reuse it. The divider is shown only when a subscriber count is displayed.
 */
package com.quavivik.ralnotor.discover.core.trend.viewmodel.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.quavivik.ralnotor.discover.R

import kotlin.jvm.JvmOverloads

import app.proto.CellBindingView
import app.proto.ContentCard
import app.proto.CountFormatUtils
import app.proto.displayListCover

import org.json.JSONException

class ProgramListItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), CellBindingView {
    private val coverImage: ImageView
    private val titleText: TextView
    private val subtitleText: TextView
    private val subscribeCountText: TextView
    private val courseCountText: TextView
    private val dividerLine: View

    init {
        View.inflate(getContext(), R.layout.discover_item_programlist, this)
        orientation = VERTICAL
        setBackgroundResource(R.drawable.discover_list_item_normal_selecter)
        coverImage = findViewById<View>(R.id.image) as ImageView
        titleText = findViewById<View>(R.id.text_title) as TextView
        subtitleText = findViewById<View>(R.id.text_subtitle) as TextView
        subscribeCountText = findViewById<View>(R.id.text_subscribe_count) as TextView
        courseCountText = findViewById<View>(R.id.text_course_count) as TextView
        dividerLine = findViewById<View>(R.id.view_divider_line) as View
    }

    /**
     * The JSON getters can throw JSONException, which is declared here rather than caught.
     */
    @Throws(JSONException::class)
    override fun bind(card: ContentCard<*>?) {
        val extend = card?.optJsonObjectParam("extend")
        titleText.text = card?.optStringParam("title")
        subtitleText.text = card?.optStringParam("subTitle")
        // Both strings start empty, so a missing extend, a missing key or a zero count clears the
        // text left by a previous bind.
        var subscribeCountSting = ""
        var courseCountString = ""
        if (extend != null) {
            // Zero is treated like a missing count. For example, the first bind with
            // subscribeCount 1500 formats it and stores the result in cache_subscribeCount, and a
            // second bind of that card reads the stored string back.
            if (extend.has("subscribeCount") && extend.getInt("subscribeCount") != 0) {
                val subscribeCount: String = if (extend.has("cache_subscribeCount")) {
                    extend.getString("cache_subscribeCount")
                } else {
                    val count = CountFormatUtils.formatCountSafe(getContext(), extend.getLong("subscribeCount"))
                    extend.put("cache_subscribeCount", count)
                    count
                }
                subscribeCountSting = getContext().getString(R.string.discover_subscribe_count, subscribeCount)
            }
            if (extend.has("videoCount") && extend.getInt("videoCount") != 0) {
                val videoCount: String = if (extend.has("cache_videoCount")) {
                    extend.getString("cache_videoCount")
                } else {
                    val count = CountFormatUtils.formatCountSafe(getContext(), extend.getLong("videoCount"))
                    extend.put("cache_videoCount", count)
                    count
                }
                courseCountString = getContext().getString(R.string.discover_course_count, videoCount)
            }
        }
        subscribeCountText.text = subscribeCountSting
        courseCountText.text = courseCountString
        // Visibility depends only on the subscriber string, not on the course count.
        dividerLine.visibility = if (!TextUtils.isEmpty(subscribeCountSting)) View.VISIBLE else View.GONE
        displayListCover(coverImage, card?.optStringParam("coverUrl"))
        card?.exposeView(this,card.exposure)
    }

    override fun onShown(card: ContentCard<*>?) {}

    override fun unbind(card: ContentCard<*>?) {}
}

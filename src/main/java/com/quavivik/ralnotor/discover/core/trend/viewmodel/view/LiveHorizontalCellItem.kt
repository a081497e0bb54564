/*
 * Renders one live, forecast or review entry from a ContentCard as a horizontal cell. The
 * constructor inflates the layout and looks up the child views once. bind then sets the title,
 * loads the cover through displayListCoverWithPalette, repaints the description strip from the
 * cover's palette via setBackground and reports exposure. The card's contentSmallType picks what
 * else is shown: a live badge with its animation and a viewer count, a forecast time range, or a
 * review play count. unbind stops the badge animation that bind starts for live items.
 */
package com.quavivik.ralnotor.discover.core.trend.viewmodel.view

import android.content.Context
import android.graphics.Paint
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.support.v7.graphics.Palette
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.quavivik.ralnotor.discover.R

import kotlin.jvm.JvmOverloads

import app.proto.AppPreferences
import app.proto.CellBindingView
import app.proto.ContentCard
import app.proto.CountFormatUtils
import app.proto.DateFormatUtils
import app.proto.DensityUtils
import app.proto.ImageUrlUtils3
import app.proto.PaletteCallbacks
import app.proto.displayListCoverWithPalette

class LiveHorizontalCellItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), CellBindingView {
    private val coverImage: ImageView
    private val liveAnimImage: ImageView
    private val categoryText: TextView
    private val titleText: TextView
    private val descText: TextView
    private val descriptionLayout: LinearLayout
    private val liveLayout: LinearLayout

    /**
     * Values of the card's contentSmallType int param that bind switches on.
     */
    companion object {
        const val TYPE_LIVE = 0
        const val TYPE_FORECAST = 1
        const val TYPE_REVIEW = 2
    }

    init {
        View.inflate(getContext(), R.layout.discover_item_live_item, this)
        orientation = VERTICAL
        // Only the right edge gets padding (10 dp), so the gap falls after each cell.
        setPadding(0, 0, DensityUtils.dpToPx(context, 10f), 0)
        coverImage = findViewById<View>(R.id.image) as ImageView
        liveAnimImage = findViewById<View>(R.id.count_tag_live_anim) as ImageView
        categoryText = findViewById<View>(R.id.category) as TextView
        titleText = findViewById<View>(R.id.title) as TextView
        descText = findViewById<View>(R.id.desc) as TextView
        descriptionLayout = findViewById<View>(R.id.linear_description) as LinearLayout
        liveLayout = findViewById<View>(R.id.live_linear) as LinearLayout
    }

    /**
     * Called from the palette listener once the cover has loaded. A null palette keeps the
     * discover_live_description_bg color, and getDominantColor also falls back to that color when
     * the palette has no dominant swatch.
     */
    private fun setBackground(palette: Palette?) {
        val cornerRadius = DensityUtils.dpToPx(getContext(), 8f).toFloat()
        var dominantColor = getContext().resources.getColor(R.color.discover_live_description_bg)
        if (palette != null) {
            dominantColor = palette.getDominantColor(dominantColor)
        }
        // RoundRectShape takes four x/y radius pairs clockwise from the top-left, so the zeros
        // keep the top corners square and only the two bottom corners are rounded by 8 dp; the
        // null inset and inner radii give a solid shape.
        val shape = RoundRectShape(floatArrayOf(
            0f,
            0f,
            0f,
            0f,
            cornerRadius, cornerRadius, cornerRadius, cornerRadius), null, null)
        val shapeDrawable = ShapeDrawable(shape)
        shapeDrawable.getPaint().setColor(dominantColor)
        shapeDrawable.getPaint().setStyle(Paint.Style.FILL)
        descriptionLayout.setBackground(shapeDrawable)
    }

    override fun bind(card: ContentCard<*>?) {
        titleText.text = card?.optStringParam("contentName")
        val path = ImageUrlUtils3.toWidthUrl(card?.optStringParam("coverUrl"), false)
        // The listener gets the palette extracted from the loaded cover, so the strip's color is
        // set only after the image arrives.
        displayListCoverWithPalette(coverImage, path, PaletteCallbacks.Listener { setBackground(it) })
        card?.exposeView(this,card.exposure)
        val category = card?.optStringParam("categoryName")
        // A null card, or a contentSmallType matching none of the three constants, skips every
        // branch and leaves the live badge, category and description exactly as the previous bind
        // set them.
        if (card != null && card.optIntParam("contentSmallType") == TYPE_FORECAST) {
            liveLayout.visibility = View.GONE
            // The margin is changed only when the category view has RelativeLayout params.
            // Forecast and review reset it to 0, so a cell bound as live earlier loses its 50 dp
            // offset.
            val layoutParams = categoryText.layoutParams
            val layoutParams1 = if (layoutParams is RelativeLayout.LayoutParams) layoutParams else null
            layoutParams1?.leftMargin = DensityUtils.dpToPx(getContext(), 0f)
            categoryText.layoutParams = layoutParams1
            if (!TextUtils.isEmpty(category)) {
                categoryText.visibility = View.VISIBLE
                categoryText.text = category
                categoryText.setBackgroundResource(R.drawable.discover_category_bg_no_live)
            } else {
                categoryText.visibility = View.GONE
            }
            // A missing forecastInfo object or missing dates become empty strings, and the server
            // time from AppPreferences is passed as the reference time.
            descText.text = DateFormatUtils.formatPublishTime(AppPreferences.getInstance().serverTime, card.optJsonObjectParam("forecastInfo")?.optString("forecastStartDate") ?: "", card.optJsonObjectParam("forecastInfo")?.optString("forecastEndDate") ?: "")
        } else if (card != null && card.optIntParam("contentSmallType") == TYPE_LIVE) {
            // The frame animation starts only when the badge drawable is an AnimationDrawable;
            // unbind stops it.
            val drawable = liveAnimImage.drawable
            if (drawable is AnimationDrawable) {
                drawable.start()
            }
            liveLayout.visibility = View.VISIBLE
            val layoutParams = categoryText.layoutParams
            val layoutParams1 = if (layoutParams is RelativeLayout.LayoutParams) layoutParams else null
            // The category is pushed 50 dp right while the live badge is visible.
            layoutParams1?.leftMargin = DensityUtils.dpToPx(getContext(), 50f)
            categoryText.layoutParams = layoutParams1
            if (!TextUtils.isEmpty(category)) {
                // The badge background depends on whether a category label sits beside it.
                liveLayout.setBackgroundResource(R.drawable.discover_item_live_bg_daka)
                categoryText.visibility = View.VISIBLE
                categoryText.text = category
                categoryText.setBackgroundResource(R.drawable.discover_category_bg_with_live)
            } else {
                liveLayout.setBackgroundResource(R.drawable.discover_item_live_bg)
                categoryText.visibility = View.GONE
            }
            // A missing liveInfo object or liveUserCount gives 0, so the viewer text is still
            // shown rather than hidden.
            val liveViewerCount = card.optJsonObjectParam("liveInfo")?.optInt("liveUserCount") ?: 0
            descText.text =
                resources.getString(R.string.discover_format_ancient_list_item_content_liveCount,
                    CountFormatUtils.formatCountOneDecimal(getContext(), liveViewerCount))
        } else if (card != null && card.optIntParam("contentSmallType") == TYPE_REVIEW) {
            liveLayout.visibility = View.GONE
            val layoutParams = categoryText.layoutParams
            val layoutParams1 = if (layoutParams is RelativeLayout.LayoutParams) layoutParams else null
            layoutParams1?.leftMargin = DensityUtils.dpToPx(getContext(), 0f)
            categoryText.layoutParams = layoutParams1
            if (!TextUtils.isEmpty(category)) {
                categoryText.visibility = View.VISIBLE
                categoryText.text = category
                categoryText.setBackgroundResource(R.drawable.discover_category_bg_no_live)
            } else {
                categoryText.visibility = View.GONE
            }
            // Review items show playCount from reviewInfo, with 0 when it is absent, in the same
            // one-decimal count format.
            val liveViewerCount = card.optJsonObjectParam("reviewInfo")?.optInt("playCount") ?: 0
            descText.text =
                resources.getString(R.string.discover_format_ancient_list_item_content_play,
                    CountFormatUtils.formatCountOneDecimal(getContext(), liveViewerCount))
        }
    }

    override fun onShown(card: ContentCard<*>?) {}

    /**
     * Only the animation is undone; text, visibility and margins stay until the next bind
     * overwrites them.
     */
    override fun unbind(card: ContentCard<*>?) {
        val drawable = liveAnimImage.drawable
        if (drawable is AnimationDrawable) {
            drawable.stop()
        }
    }
}

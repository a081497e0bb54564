/*
 * Shows a full-width banner cell that loads the card's picUrl and reports the image's dominant
 * color to BannerManager, keyed by the card's index. The image size is fixed once in the
 * constructor from the screen width. unbind detaches the view from its parent.
 */
package com.quavivik.ralnotor.discover.core.trend.viewmodel.view

import android.view.View
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.Log
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import com.quavivik.ralnotor.discover.R

import kotlin.jvm.JvmOverloads

import app.proto.BannerManager
import app.proto.CellBindingView
import app.proto.ContentCard
import app.proto.DensityUtils
import app.proto.PaletteCallbacks
import app.proto.displayBannerWithPalette

class RecommendBannerItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), CellBindingView {

    private var bannerImage: ImageView? = null

    init {
        FrameLayout.inflate(context, R.layout.discover_item_recommend_banner_item, this)
        bannerImage = findViewById<View>(R.id.image) as ImageView
        // The width is the screen width minus a 16 dp margin on each side, and the height is the
        // width divided by 2.6666667. For example, a 1080 px screen where 16 dp is 48 px gives 984
        // px wide and about 369 px high.
        val imageWidth = DensityUtils.screenSize(context).x - 2*DensityUtils.dpToPx(context, 16f)
        val imageHeight = imageWidth / 2.6666667f
        bannerImage?.layoutParams = FrameLayout.LayoutParams(imageWidth, imageHeight.toInt())
        Log.d("RecommendBannerItem","imageWidth: $imageWidth, imageHeight: $imageHeight")
    }

    override fun bind(card: ContentCard<*>) {
        // Any exception thrown while binding is printed and not rethrown.
        try {
            // banner 数据
            val picUrl = card.optStringParam("picUrl")
            bannerImage?.let { image ->
                displayBannerWithPalette(image, picUrl, PaletteCallbacks.Listener {
                    // This runs after the image loads; with no palette or no dominant swatch,
                    // white is recorded for this index and URL.
                    BannerManager.instance.putPosition(card.optStringParam("index"), picUrl, it?.getDominantColor(Color.WHITE) ?: Color.WHITE)
                })
            }
            card.exposeView(this,card.exposure)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onShown(card: ContentCard<*>) {}
    override fun unbind(card: ContentCard<*>) {
        (parent as? ViewGroup)?.removeView(this)
    }
}

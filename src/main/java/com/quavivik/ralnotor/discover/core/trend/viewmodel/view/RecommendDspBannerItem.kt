/*
 * Shows one ad banner in a content list, sized in the constructor from the screen width and filled
 * in bind. bind first gives the image view its options. If ImpressionTracker already holds the
 * banner id, it draws from the cached template. Otherwise it loads by id and adds the id to
 * ImpressionTracker on success, so later binds of that id take the cached path.
 */
package com.quavivik.ralnotor.discover.core.trend.viewmodel.view

import android.content.Context
import android.graphics.BitmapFactory
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.quavivik.ralnotor.discover.R
import com.quavivik.dsp.views.image.DSPImageTypeView
import app.proto.AdUtils
import app.proto.CellActionListener
import app.proto.CellBindingView
import app.proto.ContentCard
import app.proto.DensityUtils
import app.proto.ImpressionTracker
import app.proto.Logger
import app.proto.PageAdOptions
import app.proto.ServiceRegistry

class RecommendDspBannerItem @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), CellBindingView {
    private var bannerImage: DSPImageTypeView? = null
    init {
        FrameLayout.inflate(context, R.layout.discover_item_recommend_dsp_banner_item, this)
        bannerImage = findViewById<View>(R.id.imageAdsView) as DSPImageTypeView

        val displaySize = DensityUtils.getScreenSize(context)

        // Full screen width minus 16dp per side; a 1080 px screen at density 3 gives 1080 - 48*2 =
        // 984 px.
        val imageWidth = displaySize.x - DensityUtils.dpToPx(context, 16F) * 2
        // Height is the width divided by a fixed factor, so 984 px gives about 369 px, truncated
        // to Int below.
        val imageHeight = imageWidth / 2.6666667f
        bannerImage?.layoutParams = FrameLayout.LayoutParams(imageWidth,imageHeight.toInt())
        Logger.info("RecommendDspBannerItem","imageWidth: $imageWidth, imageHeight: $imageHeight")
    }

    override fun bind(cell: ContentCard<*>) {
        val bannerId = cell.getInt("bannerId")
        val builder = PageAdOptions.AdOptionsBuilder()
        val options: PageAdOptions = builder.withImage(BitmapFactory.decodeResource(resources, R.drawable.discover_banner_placeholder))
            .withVisible(true)
            .withErrorListener(object : PageAdOptions.ErrorListener {
                // Falls back to the cached template's target link, using an empty string if any
                // step of that chain is missing; nothing opens if no CellActionListener is
                // registered.
                override fun onError(error: String?) {
                    val entity = AdUtils.loadCachedTemplate(context, bannerId.toString())
                    val targetUrl = entity?.data?.ad?.targetUrl ?: ""
                    Logger.info("RecommendDspBannerItem", targetUrl)
                    val callback: CellActionListener? = ServiceRegistry.instance.get(CellActionListener::class.java)
                    callback?.openLink(context, targetUrl)
                }
            })
            .build()
        options.isClosed = true
        bannerImage?.setOptions(options)

        if (ImpressionTracker.contains(bannerId)) {
            val entity = AdUtils.loadCachedTemplate(context, bannerId.toString())
            // No cached template or an empty image list gives 0, and the view is then left
            // unchanged apart from a log line.
            val imageCount = entity?.data?.ad?.imgList?.size ?: 0
            if (imageCount > 0) {
                bannerImage?.loadImage(
                    entity?.data?.ad?.imgList?.get(0)?.url ?: ""
                )
                bannerImage?.bindEntity(entity)
                bannerImage?.visibility = View.VISIBLE
            } else {
                Logger.info("RecommendDspBannerItem", "invalid params")
            }
        } else {
            bannerImage?.loadWithListener(bannerId.toString(), object : DSPImageTypeView.LoadListener {
                override fun onLoaded() {
                    //加载成功
                    Logger.info("RecommendDspBannerItem", "onSuccess")
                    // Only here is the id recorded, which sends later binds of this banner into
                    // the cached branch above.
                    ImpressionTracker.add(bannerId)
                }

                override fun onLoadFailed(view: View?, message: String?) {
                    //加载失败
                    Logger.info("RecommendDspBannerItem", "onFail")
                }
            })
        }
    }

    override fun onAttach(cell: ContentCard<*>) {

    }

    override fun onDetach(cell: ContentCard<*>) {

    }
}

/*
 * Full-width banner cell that inflates its layout into itself, sizes the image from the screen
 * width, and loads the picUrl of a ContentCard's data object on bind. bind registers the view with
 * the card through attachView; unbind undoes that, clears the image and takes the view out of
 * whatever ViewGroup holds it.
 */
package com.quavivik.ralnotor.discover.core.ancient.viewmodel.view

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import com.quavivik.ralnotor.discover.R

import app.proto.ContentBindable
import app.proto.ContentCard
import app.proto.DensityUtils
import app.proto.clearImage
import app.proto.displayBanner

import org.json.JSONException

class BannerItem @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                           defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr), ContentBindable {

    private var imageView: ImageView? = null

    init {
        RelativeLayout.inflate(context, R.layout.discover_item_ancient_banner, this)
        imageView = findViewById<View>(R.id.image) as ImageView
        val point = DensityUtils.getScreenSize(context)
        val imageWidth = point.x
        // Height is the width divided by 2.6666667, so a 1080 px wide screen gives an image of
        // 1080 by about 405 px.
        val imageHeight = imageWidth / 2.6666667.toFloat()
        if (imageView != null) {
            imageView!!.layoutParams = RelativeLayout.LayoutParams(imageWidth, imageHeight.toInt())
        }
        Log.d("BannerItem", "imageWidth: " + imageWidth + ", imageHeight: " + imageHeight)
    }


    override fun bind(cell: ContentCard<*>) {
        try {
            val cellData = cell.getJsonObject("data")
            val imgUrl = cellData.getString("picUrl")
            if (imageView != null) {
                imageView!!.displayBanner(imgUrl)
            }
            // Reached only when both JSON reads succeed; a missing key skips both the image load
            // and the attach.
            cell.attachView(this, cell.viewTag)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    override fun unbind(cell: ContentCard<*>) {
        cell.detachView(this, cell.viewTag)
        if (imageView != null) {
            imageView!!.clearImage()
        }
        // A view that still has a parent cannot be added to another ViewGroup, so unbinding
        // detaches it from the layout as well as from the card.
        val p = parent
        if (p is ViewGroup) {
            p.removeView(this)
        }
    }

    override fun recycle(cell: ContentCard<*>) {

    }
}

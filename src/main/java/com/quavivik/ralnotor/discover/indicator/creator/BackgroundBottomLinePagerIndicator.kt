/*
 * Swaps the line indicator's drawn line for a bitmap, stretched into the inherited lineRect and
 * painted with linePaint; setLineBitmapRes sets the bitmap and also sets xOffset.
 */
package com.quavivik.ralnotor.discover.indicator.creator

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas

class BackgroundBottomLinePagerIndicator(context: Context) : LinePagerIndicator(context) {
    private lateinit var lineBitmap: Bitmap

    fun setLineBitmapRes(resId: Int) {
        lineBitmap = BitmapFactory.decodeResource(context.resources, resId)
        xOffset = -18f
    }

    override fun onDraw(canvas: Canvas) {
        // Until setLineBitmapRes has run, onDraw draws nothing at all.
        if (this::lineBitmap.isInitialized) {
            canvas.drawBitmap(
                lineBitmap,
                null,
                lineRect,
                linePaint,
            )
        }
    }
}

/*
 * Runs a RenderScript kernel over a bitmap. setFilter binds the kernel to this instance's
 * RenderScript context, and applyFilter then copies the input into an allocation, runs the kernel
 * into an output allocation of the same type, and copies the result into a copy of the input.
 */
package com.quavivik.ralnotor.common.utils.rsimagefilter

import android.content.Context
import android.graphics.Bitmap
import android.support.v8.renderscript.Allocation
import android.support.v8.renderscript.RenderScript
import app.proto.RenderScriptKernel

/**
 * 方便处理图片的类，使用时先调用setFilter，再调用applyFilter
 */
class RSImage(context: Context) {
    private val renderScript: RenderScript = RenderScript.create(context)
    private var filter: RenderScriptKernel? = null

    fun setFilter(filter: RenderScriptKernel) {
        this.filter = filter
        filter.setScript(renderScript)
    }

    fun applyFilter(bmpIn: Bitmap): Bitmap {
        // Falls back to ARGB_8888 when the source reports no config; the copy is mutable so copyTo
        // can write the kernel output into it.
        val bmpOut = bmpIn.copy(bmpIn.config ?: Bitmap.Config.ARGB_8888, true)

        val inAlloc = Allocation.createFromBitmap(
                renderScript, bmpIn,
                Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT)
        val outAlloc = Allocation.createTyped(renderScript, inAlloc.type)

        filter!!.apply(inAlloc, outAlloc)

        outAlloc.copyTo(bmpOut)

        renderScript.destroy()

        return bmpOut
    }
}

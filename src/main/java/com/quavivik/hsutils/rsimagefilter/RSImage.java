/*
 * Runs a RenderScript kernel over a bitmap. The constructor creates one RenderScript context, and
 * setFilter hands that context to the kernel. applyFilter wraps the bitmap in allocations, lets
 * the kernel fill the output, and returns a separate bitmap holding the result. setFilter must be
 * called before applyFilter.
 */
package com.quavivik.hsutils.rsimagefilter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.RenderScript;

import app.proto.RenderScriptKernel;

/**
 * RenderScript 处理对象
 * 
 */
public class RSImage {

    private RenderScript renderScript;
    private RenderScriptKernel filter;

    public RSImage(Context context) {
        renderScript = RenderScript.create(context);
    }

    public void setFilter(RenderScriptKernel filter) {
        this.filter = filter;
        filter.setScript(renderScript);
    }

    public Bitmap applyFilter(Bitmap bmp) {
        // The mutable copy leaves the input untouched and gives copyTo a target with the same size
        // and config.
        Bitmap outBitmap = bmp.copy(bmp.getConfig(), true);
        Allocation inAllocation = Allocation.createFromBitmap(renderScript, bmp, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
        Allocation outAllocation = Allocation.createTyped(renderScript, inAllocation.getType());
        filter.apply(inAllocation, outAllocation);
        outAllocation.copyTo(outBitmap);
        inAllocation.destroy();
        outAllocation.destroy();
        return outBitmap;
    }
}

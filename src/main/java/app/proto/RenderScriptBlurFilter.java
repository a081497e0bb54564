/*
 * RenderScript kernel that blurs an input allocation into an output allocation, using the built-in
 * Gaussian blur intrinsic on 4-channel 8-bit pixels.
 */
package app.proto;

import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptIntrinsicBlur;

public class RenderScriptBlurFilter extends RenderScriptKernel {

    private ScriptIntrinsicBlur blurScript;

    @Override
    public void setScript(RenderScript rs) {
        // setScript must run before apply, since blurScript stays null until then.
        blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
    }

    @Override
    public void apply(Allocation allocIn, Allocation allocOut) {
        blurScript.setRadius(scale);
        blurScript.setInput(allocIn);
        blurScript.forEach(allocOut);
    }
}

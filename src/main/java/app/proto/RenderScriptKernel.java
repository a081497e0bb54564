/*
 * Base for RenderScript kernels. Subclasses bind a script in setScript and process an input
 * allocation into an output in apply, with scale available to them as a protected field.
 */
package app.proto;

import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.RenderScript;

public abstract class RenderScriptKernel {

  protected float scale;

  public void setScale(float input) {
    scale = input;
  }

  public abstract void setScript(RenderScript rs);

  public abstract void apply(final Allocation input, final Allocation output);
}

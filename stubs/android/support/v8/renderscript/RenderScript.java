// Stand-in for the support library's android.support.v8.renderscript.RenderScript (native librsjni): a plain Java context object.
package android.support.v8.renderscript;

import android.content.Context;

public class RenderScript {
    private RenderScript() {
    }

    public static RenderScript create(Context context) {
        return new RenderScript();
    }

    public void destroy() {
    }
}

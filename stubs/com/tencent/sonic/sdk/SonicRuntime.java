// Stand-in for VasSonic's com.tencent.sonic.sdk.SonicRuntime: what the host app supplies to the engine (nothing is asked of it here).
package com.tencent.sonic.sdk;

import android.content.Context;

public abstract class SonicRuntime {
    protected final Context context;

    public SonicRuntime(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}

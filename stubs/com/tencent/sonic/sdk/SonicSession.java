// Stand-in for VasSonic's com.tencent.sonic.sdk.SonicSession: one page's preload session (never made by the stand-in engine).
package com.tencent.sonic.sdk;

public class SonicSession {
    private SonicSessionClient client;

    SonicSession() {
    }

    public boolean bindClient(SonicSessionClient client) {
        this.client = client;
        client.bindSession(this);
        return true;
    }

    public SonicSessionClient getSessionClient() {
        return client;
    }

    public void destroy() {
        client = null;
    }
}

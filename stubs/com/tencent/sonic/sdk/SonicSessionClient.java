// Stand-in for VasSonic's com.tencent.sonic.sdk.SonicSessionClient: the web view side of a session.
package com.tencent.sonic.sdk;

public abstract class SonicSessionClient {
    private SonicSession session;

    void bindSession(SonicSession session) {
        this.session = session;
    }

    public void pageFinish(String url) {
    }
}

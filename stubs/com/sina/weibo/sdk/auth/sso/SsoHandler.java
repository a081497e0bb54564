// Stand-in for the Weibo SDK's com.sina.weibo.sdk.auth.sso.SsoHandler (sign-in): no Weibo app here, so sign-in fails at once.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;

/**
 * Stand-in for the Weibo SDK's single-sign-on handler (io.github.sinaweibosdk is not usable here:
 * API drift and arm-only natives). There is no Weibo app to hand the sign-in to, so authorize
 * answers onFailure at once; activity results are ignored.
 */
public class SsoHandler {

    public SsoHandler(Activity activity) {
    }

    public void authorize(WbAuthListener listener) {
        listener.onFailure(new WbConnectErrorMessage("-1", "Weibo sign-in is not available"));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}

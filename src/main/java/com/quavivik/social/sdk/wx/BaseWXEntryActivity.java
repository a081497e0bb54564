/*
 * WeChat starts this activity with an intent; the shared IWXAPI decodes it and calls back onReq or
 * onResp, which route by command type to one static callback and then finish the activity.
 * Callbacks sit in static fields, so each stays set until replaced, and a type whose callback is
 * null is dropped. A pay answer writes the cashier's static status instead of calling a callback.
 */
package com.quavivik.social.sdk.wx;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quavivik.pay.R;
import com.quavivik.pay.ui.PayCashActivity;
import com.quavivik.social.sdk.SocialSDK;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * Base of the app's WXEntryActivity: WeChat answers a login (SendAuth), a share or a mini-program
 * launch here, and the answer goes to the callback the caller set before sending the request. A
 * pay answer (WXPayEntryActivity) becomes the cashier's pending result, shown when it resumes.
 */
public class BaseWXEntryActivity extends Activity implements IWXAPIEventHandler {

    /** Answer of a WeChat request of type Q/P. */
    public interface OnWXCallback<Q extends BaseReq, P extends BaseResp> {
        /**
         * Called for a request WeChat sends to the app; the context is this entry activity.
         */
        void onWXReq(Context context, Q req);

        /**
         * Called with the answer to a request the app sent; the context is the entry activity,
         * which finishes right after the call, so it should not be kept.
         */
        void onWXResp(Context context, P resp);
    }

    /**
     * Login callbacks get typed SendAuth objects because onReq and onResp cast on the SENDAUTH
     * command.
     */
    public interface OnWXSendAuthCallback extends OnWXCallback<SendAuth.Req, SendAuth.Resp> {
    }

    public interface OnSendMessageToWXCallback extends OnWXCallback<BaseReq, BaseResp> {
    }

    public interface OnWXLaunchMiniProgramCallback extends OnWXCallback<BaseReq, BaseResp> {
    }

    public interface OnShowMessageFromWXCallback extends OnWXCallback<BaseReq, BaseResp> {
    }

    /**
     * One slot per command type; setting a callback replaces the previous one, and setting null
     * silences that type.
     */
    private static OnWXSendAuthCallback sSendAuthCallback;
    private static OnSendMessageToWXCallback sSendMessageCallback;
    private static OnWXLaunchMiniProgramCallback sLaunchMiniProgramCallback;
    private static OnShowMessageFromWXCallback sShowMessageCallback;

    public static void setOnWXSendAuthCallback(OnWXSendAuthCallback callback) {
        sSendAuthCallback = callback;
    }

    public static void setOnSendMessageToWXCallback(OnSendMessageToWXCallback callback) {
        sSendMessageCallback = callback;
    }

    public static void setOnWXLaunchMiniProgramCallback(OnWXLaunchMiniProgramCallback callback) {
        sLaunchMiniProgramCallback = callback;
    }

    public static void setOnShowMessageFromWXCallback(OnShowMessageFromWXCallback callback) {
        sShowMessageCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getWXAPI creates and registers the shared API on first use, so this works even if
        // initIfNecessity was never called.
        if (!SocialSDK.getWXAPI(this).handleIntent(getIntent(), this)) {
            finish(); // an answer the SDK refuses reaches no callback: nothing is left to show
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent keeps getIntent in step with the answer being handled when the
        // activity is reused.
        setIntent(intent);
        SocialSDK.getWXAPI(this).handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Request types not listed reach no callback, but the activity still finishes below.
        switch (req.getType()) {
            case ConstantsAPI.COMMAND_SENDAUTH:
                if (sSendAuthCallback != null) {
                    sSendAuthCallback.onWXReq(this, (SendAuth.Req) req);
                }
                break;
            case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                if (sSendMessageCallback != null) {
                    sSendMessageCallback.onWXReq(this, req);
                }
                break;
            case ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM:
                if (sLaunchMiniProgramCallback != null) {
                    sLaunchMiniProgramCallback.onWXReq(this, req);
                }
                break;
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                if (sShowMessageCallback != null) {
                    sShowMessageCallback.onWXReq(this, req);
                }
                break;
            default:
                break;
        }
        // Finishing after the callback returns keeps the activity alive while the callback runs.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        switch (resp.getType()) {
            case ConstantsAPI.COMMAND_SENDAUTH:
                if (sSendAuthCallback != null) {
                    sSendAuthCallback.onWXResp(this, (SendAuth.Resp) resp);
                }
                break;
            case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                if (sSendMessageCallback != null) {
                    sSendMessageCallback.onWXResp(this, resp);
                }
                break;
            case ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM:
                if (sLaunchMiniProgramCallback != null) {
                    sLaunchMiniProgramCallback.onWXResp(this, resp);
                }
                break;
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                if (sShowMessageCallback != null) {
                    sShowMessageCallback.onWXResp(this, resp);
                }
                break;
            case ConstantsAPI.COMMAND_PAY_BY_WX:
                // The cashier's onResume reads the status's last flag as paid (success page, result 1).
                boolean paid = resp.errCode == BaseResp.ErrCode.ERR_OK;
                // Arguments are the error code as text, a message and two flags. ERR_OK gives the
                // success message and paid true; ERR_USER_CANCEL gives the cancel message and paid
                // false; any other code gives the failure message.
                PayCashActivity.status = new PayCashActivity.StatusData(String.valueOf(resp.errCode),
                        getString(paid ? R.string.pay_msg_order_pay_successed : resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL
                                ? R.string.pay_msg_order_pay_cancel : R.string.pay_msg_order_pay_failed), true, paid);
                break;
            default:
                break;
        }
        // Every answer, handled or not, closes the activity.
        finish();
    }
}

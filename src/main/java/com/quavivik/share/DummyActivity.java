/*
 * Runs a share through a chosen social channel from an activity that shows no title and takes no
 * touches, reports the outcome to ShareManager, and then closes. A launch carries a ShareChannel
 * and a ShareModel as extras. onCreate passes its intent to onNewIntent, which stores both and
 * calls dispatchShare to pick the Weibo, WeChat or QQ helper. An intent without both extras is
 * taken as a Weibo reply and handed to WeiboShareApi with sinaListener. The QQ, WeChat and Weibo
 * listeners read the stored model and channel, notify ShareManager, toast and finish, and onResume
 * also treats a pause followed by a resume as success.
 */
package com.quavivik.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.view.WindowManager;

import com.quavivik.share.model.ShareModel;
import com.quavivik.social.sdk.SocialSDK;
import com.quavivik.social.sdk.wx.BaseWXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import app.proto.Logger;
import app.proto.ToastUtils;
import app.proto.ShareStats;
import app.proto.ShareManager;
import app.proto.WxShareHelper;
import app.proto.WeiboShareHelper;
import app.proto.QqShareHelper;
import app.proto.WeiboShareApi;
import app.proto.WeiboListener;

public class DummyActivity extends FragmentActivity {
    /**
     * Created once in onCreate and used both to start a Weibo share and to parse a reply intent
     * that reaches onNewIntent.
     */
    private WeiboShareApi intentHandler;
    /**
     * Extra keys: the two start methods write the channel and the model under these keys, and
     * onNewIntent reads them back.
     */
    public static final String KEY_SHARE_CHANNEL = "bundle_key_share_channel";
    public static final String KEY_SHARE_MODEL = "bundle_key_share_model";
    public static final String KEY_MINI_PROGRAM = "bundle_key_mini_program";

    /**
     * Wall-clock millis stamped in onResume and onPause. With a pause at 1000 and a resume at
     * 5000, pauseTime - resumeTime is -4000, so onResume counts the share as done.
     */
    private long resumeTime = 0;
    private long pauseTime = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature has to run before any content is set. FLAG_NOT_TOUCHABLE keeps this
        // window from taking touch events, so they go to the window behind it.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        SocialSDK.initIfNecessity();
        intentHandler = new WeiboShareApi(this);
        intentHandler.init();
        // The first intent takes the same path as later ones, so a share start and a Weibo reply
        // are told apart in one place.
        Intent intent = getIntent();
        onNewIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeTime = System.currentTimeMillis();
        // A pause followed by a resume means the user left for the share app and came back; this
        // counts as success even if no callback fired. pauseTime stays 0 until the first pause, so
        // the first resume after onCreate never matches. A callback that already told the outcome
        // has finished this activity, so that outcome stands.
        if (pauseTime > 0 && pauseTime - resumeTime < 0 && !isFinishing()) {
            // shareSuccess
            Logger.i("liuxiaoming", "shareSuccess-->onResume");
            ShareManager.getInstance(this).notifyShareSuccess(shareModel, shareChannel);
            this.finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseTime = System.currentTimeMillis();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Both extras are needed to start a share; a null intent or a missing extra falls through
        // to the Weibo branch.
        ShareChannel shareChannel = null;
        ShareModel shareModel = null;
        if (intent != null) {
            shareChannel = (ShareChannel) intent.getSerializableExtra(KEY_SHARE_CHANNEL);
            shareModel = (ShareModel) intent.getSerializableExtra(KEY_SHARE_MODEL);
        }
        if (shareModel != null && shareChannel != null) {
            // These are stored before dispatch because the listeners and onResume report against
            // these fields after the share app returns.
            this.shareChannel = shareChannel;
            this.shareModel = shareModel;
            dispatchShare(this.shareChannel, this.shareModel);
        } else {
            // On this branch the fields keep what an earlier share left, or stay null on a fresh
            // launch, which is why sinaListener names the Weibo channel itself.
            intentHandler.handleIntent(intent, sinaListener);
        }
    }

    /**
     * Set only when onNewIntent starts a share, and read by every listener and by onResume.
     */
    private ShareModel shareModel;
    private ShareChannel shareChannel;

    private void dispatchShare(ShareChannel shareChannel, ShareModel model) {
        if (shareChannel == null || model == null) {
            this.finish();
        }
        // The toast shows before handing off to the share app, and notifyShareStart runs before
        // any outcome callback can fire.
        ToastUtils.showToast(this, ShareManager.getInstance(this).getPrepareText(this));
        ShareManager.getInstance(this).notifyShareStart(this.shareModel, shareChannel);
        switch (shareChannel) {

            case CHANNEL_SINA_WEIBO:
                // sinaListener is not passed here; it is used only when a reply intent later
                // reaches onNewIntent.
                WeiboShareHelper.shareToWeibo(this, intentHandler, model);
                break;

            case CHANNEL_WX_FRIEND:
                // The WeChat reply arrives through BaseWXEntryActivity, so the callback is
                // registered statically before the share is sent; handleResp clears it.
                BaseWXEntryActivity.setOnSendMessageToWXCallback(wxCallback);
                WxShareHelper.shareToWxFriend(this, model);
                break;

            case CHANNEL_WX_CIRCLE:
                BaseWXEntryActivity.setOnSendMessageToWXCallback(wxCallback);
                WxShareHelper.shareToWxCircle(this, model);
                break;

            case CHANNEL_QQ_FRIEND:
                // QQ outcomes come straight back to qqListener.
                QqShareHelper.shareToQQ2(this, model, qqListener);
                break;

            case CHANNEL_QQ_ZONE:
                QqShareHelper.shareToQZone(this, model, qqListener);
                break;

            default:
                // An unknown channel closes the activity without reaching any share helper.
                this.finish();
                break;
        }
    }

    public static void startShareActivity(Context context, ShareModel model, ShareChannel shareChannel) {
        Intent intent = new Intent(context, DummyActivity.class);
        intent.putExtra(KEY_SHARE_CHANNEL, shareChannel);
        intent.putExtra(KEY_SHARE_MODEL, model);
        // NEW_TASK lets a Context that is not an Activity, such as an application context, start
        // this activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startShareActivityForResult(Activity activity, ShareModel model, ShareChannel shareChannel, int requestCode) {
        Intent intent = new Intent(activity, DummyActivity.class);
        intent.putExtra(KEY_SHARE_CHANNEL, shareChannel);
        intent.putExtra(KEY_SHARE_MODEL, model);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void finish() {
        super.finish();
        // Zero animation ids turn off the closing transition, so the activity leaves without a
        // visible animation.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Every outcome finishes the activity. Only success checks isUseDialog before showing a toast,
     * while error and cancel always show one.
     */
    private IUiListener qqListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            // shareSuccess
            Logger.i("liuxiaoming", "qq onComplete");
            ShareManager.getInstance(DummyActivity.this).notifyShareSuccess(shareModel, shareChannel);
            if (ShareManager.getInstance(DummyActivity.this).isUseDialog()) {
                ToastUtils.showToast(DummyActivity.this, ShareManager.getInstance(DummyActivity.this).getSuccessText(DummyActivity.this));
            }
            DummyActivity.this.finish();
        }

        @Override
        public void onError(UiError uiError) {
            // shareFail
            Logger.i("liuxiaoming", "qq onError");
            ShareManager.getInstance(DummyActivity.this).notifyShareFail(shareModel, shareChannel);
            ToastUtils.showToast(DummyActivity.this, ShareManager.getInstance(DummyActivity.this).getFailText(DummyActivity.this));
            ShareStats.reportShare("10003", shareModel, shareChannel);
            DummyActivity.this.finish();
        }

        @Override
        public void onCancel() {
            // shareCancel
            Logger.i("liuxiaoming", "qq onCancel");
            ShareManager.getInstance(DummyActivity.this).notifyShareCancel(shareModel, shareChannel);
            ToastUtils.showToast(DummyActivity.this, ShareManager.getInstance(DummyActivity.this).getCancelText(DummyActivity.this));
            DummyActivity.this.finish();
        }
    };

    private BaseWXEntryActivity.OnSendMessageToWXCallback wxCallback = new BaseWXEntryActivity.OnSendMessageToWXCallback() {
        @Override
        public void onWXReq(Context context, BaseReq baseReq) {
            // The casts assume only send-message requests and responses arrive here; any other
            // type throws ClassCastException.
            handleReq(context, (SendMessageToWX.Req) baseReq);
        }

        @Override
        public void onWXResp(Context context, BaseResp baseResp) {
            handleResp(context, (SendMessageToWX.Resp) baseResp);
        }

        public void handleReq(Context context, SendMessageToWX.Req req) {
            // A request, unlike a response, just closes the activity and reports no outcome.
            DummyActivity.this.finish();
        }

        public void handleResp(Context context, SendMessageToWX.Resp resp) {
            CharSequence txt = null;
            // Each known code picks a text and a ShareManager outcome, and the failure codes are
            // also sent to ShareStats. An unknown code goes only to ShareStats, with no
            // ShareManager outcome.
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    //分享成功
                    txt = ShareManager.getInstance(context).getSuccessText(context);
                    ShareManager.getInstance(DummyActivity.this).notifyShareSuccess(shareModel, shareChannel);
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    //分享取消
                    txt = ShareManager.getInstance(context).getCancelText(context);
                    ShareManager.getInstance(DummyActivity.this).notifyShareCancel(shareModel, shareChannel);
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    //分享拒绝
                    txt = ShareManager.getInstance(context).getRefusedText(context);
                    ShareManager.getInstance(DummyActivity.this).notifyShareFail(shareModel, shareChannel);
                    ShareStats.reportShare("10002", shareModel, shareChannel);
                    break;
                case BaseResp.ErrCode.ERR_UNSUPPORT:
                    //分享不支持
                    txt = ShareManager.getInstance(context).getNotSupportText(context);
                    ShareManager.getInstance(DummyActivity.this).notifyShareFail(shareModel, shareChannel);
                    ShareStats.reportShare("10001", shareModel, shareChannel);
                    break;
                case BaseResp.ErrCode.ERR_SENT_FAILED:
                    txt = ShareManager.getInstance(context).getFailText(context);
                    ShareManager.getInstance(DummyActivity.this).notifyShareFail(shareModel, shareChannel);
                    ShareStats.reportShare("10003", shareModel, shareChannel);
                    break;
                default:
                    txt = ShareManager.getInstance(context).getFailText(context);
                    ShareStats.reportShare("10003", shareModel, shareChannel);
                    break;
            }
            // Clears the static callback that dispatchShare registered, once a reply has been
            // handled.
            BaseWXEntryActivity.setOnSendMessageToWXCallback(null);
            // txt is set for every code, but it is shown only on ERR_OK, and only when isUseDialog
            // is set.
            if (resp.errCode == BaseResp.ErrCode.ERR_OK && ShareManager.getInstance(DummyActivity.this).isUseDialog()) {
                ToastUtils.showToast(context, txt);
            }
            DummyActivity.this.finish();
        }
    };

    /**
     * Reached only through intentHandler.handleIntent, when onNewIntent gets an intent without the
     * share extras.
     */
    private WeiboListener sinaListener = new WeiboListener() {
        @Override
        public void onComplete() {
            // Success
            ShareManager.getInstance(DummyActivity.this).notifyShareSuccess(shareModel, ShareChannel.CHANNEL_SINA_WEIBO);
            if (ShareManager.getInstance(DummyActivity.this).isUseDialog()) {
                ToastUtils.showToast(DummyActivity.this, ShareManager.getInstance(DummyActivity.this).getSuccessText(DummyActivity.this));
            }
            DummyActivity.this.finish();
        }

        @Override
        public void onCancel() {
            // Cancel
            ShareManager.getInstance(DummyActivity.this).notifyShareCancel(shareModel, ShareChannel.CHANNEL_SINA_WEIBO);
            ToastUtils.showToast(DummyActivity.this, ShareManager.getInstance(DummyActivity.this).getCancelText(DummyActivity.this));
            DummyActivity.this.finish();
        }

        @Override
        public void onError() {
            // Error
            ShareManager.getInstance(DummyActivity.this).notifyShareFail(shareModel, ShareChannel.CHANNEL_SINA_WEIBO);
            ToastUtils.showToast(DummyActivity.this, ShareManager.getInstance(DummyActivity.this).getFailText(DummyActivity.this));
            ShareStats.reportShare("10003", shareModel, shareChannel);
            DummyActivity.this.finish();
        }
    };
}

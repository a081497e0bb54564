/*
 * Shares content from a page straight to one social platform and reports the outcome back through
 * the JS bridge. process checks its inputs, copies the ShareInfo fields into a ShareModel, and
 * picks the ShareManager method by platform name. It then registers a listener that turns the
 * share result into a reply under the same callback name. The static helpers map a numeric channel
 * to a platform name and to a no-client message, and the constants are the platform names used in
 * both requests and replies.
 */
package com.quavivik.browser.processor;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.quavivik.browser.ShareInstance;
import com.quavivik.browser.model.ShareInfo;
import com.quavivik.commbrowser.R;
import com.quavivik.js.BaseJSModelData;
import com.quavivik.share.ShareChannel;
import com.quavivik.share.model.ShareModel;
import com.quavivik.share.wx.MiniProgramData;

import app.proto.JSBridge;
import app.proto.JSCallback;
import app.proto.JSResponseBuilder;
import app.proto.JSActionHandler;
import app.proto.Logger;
import app.proto.ShareManager;

public class InstantShareInfoDataProcessor implements JSActionHandler {

    public InstantShareInfoDataProcessor() {
    }

    @Override
    public <D extends BaseJSModelData> void process(Context context, D dataModel, final String callBack, final JSCallback jsCallback) {

        //空数据处理
        if (dataModel == null) {
            // A null model is answered with -1 right away, before any share is attempted.
            JSBridge.callJSMethod(jsCallback, callBack, JSResponseBuilder.create().setCode(-1)
                    .setMessage("share fail,maybe share data json was wrong.").build());
            return;
        }

        // A missing share callback from ShareInstance, or a null context, ends the request with an
        // error log entry and a -1 reply.
        if (ShareInstance.getInstance().getShareCallback(context) == null || context == null) {
            Logger.e("no share call back");
            JSBridge.callJSMethod(jsCallback, callBack, JSResponseBuilder.create().setCode(-1)
                    .setMessage("share fail,no share call back.").build());
            return;
        }

        ShareInfo shareInfo = (ShareInfo) dataModel;

        ShareModel shareModel = new ShareModel();

        shareModel.shareTitle = shareInfo.getTitle();
        shareModel.description = shareInfo.getDescription();
        shareModel.link = shareInfo.getLink();
        shareModel.imageUrl = shareInfo.getImageUrl();
        shareModel.mTag = shareInfo.getExtraData();
        // Mini-program data is attached only when both the user name and the path are non-null; if
        // either is missing, the share goes out without it.
        if (shareInfo.getUserName() != null && shareInfo.getPath() != null) {
            MiniProgramData miniProgramData = new MiniProgramData(shareInfo.getUserName(), shareInfo.getPath(), shareInfo.getLink());
            shareModel.shareMedia = miniProgramData;
        }
        // Platform names are compared exactly, including case, by TextUtils.equals, which also
        // accepts null: "QQ" picks shareToQqFriend, while "qq" or a null platform falls to the
        // final else.
        if (TextUtils.equals(shareInfo.getPlatform(), SHARE_PLATFORM_QQ)) {
            // Every branch casts the context to Activity, so a context that is not an Activity
            // throws here.
            ShareManager.getInstance(context).shareToQqFriend((Activity) context, shareModel);
            // The listener captures callBack and jsCallback so that the result reply goes to the
            // page that asked.
            setOnShareListener(context, callBack, jsCallback);
        } else if (TextUtils.equals(shareInfo.getPlatform(), SHARE_PLATFORM_SINA_WEIBO)) {
            ShareManager.getInstance(context).shareToWeibo((Activity) context, shareModel);
            setOnShareListener(context, callBack, jsCallback);
        } else if (TextUtils.equals(shareInfo.getPlatform(), SHARE_PLATFORM_QZONE)) {
            ShareManager.getInstance(context).shareToQzone((Activity) context, shareModel);
            setOnShareListener(context, callBack, jsCallback);
        } else if (TextUtils.equals(shareInfo.getPlatform(), SHARE_PLATFORM_WXFRIENDS)) {
            ShareManager.getInstance(context).shareToWxFriend((Activity) context, shareModel);
            setOnShareListener(context, callBack, jsCallback);
        } else if (TextUtils.equals(shareInfo.getPlatform(), SHARE_PLATFORM_WXCIRCLE)) {
            ShareManager.getInstance(context).shareToWxCircle((Activity) context, shareModel);
            setOnShareListener(context, callBack, jsCallback);
        } else {
            // An unknown platform gets -1 with the generic no-client message, and no listener is
            // set.
            JSBridge.callJSMethod(jsCallback, callBack, JSResponseBuilder.create().setCode(-1)
                    .setMessage(context.getString(R.string.web_browser_no_client)).build());
        }

    }

    /**
     * Registers a listener on the ShareManager for this context that replies to the page under
     * callBack; start and cancel events are ignored, so a cancelled share produces no reply.
     */
    private void setOnShareListener(final Context context, final String callBack, final JSCallback jsCallback) {
        ShareManager.getInstance(context).setListener(new ShareManager.ShareListener() {
            @Override
            public void onShareStart(ShareModel model, ShareChannel channel) {
                // do nothing
            }

            @Override
            public void onShareSuccess(ShareModel model, ShareChannel channel) {
                // Success replies with code 0 plus the platform name derived from the channel
                // value; for example, channel 4 is reported as "WXFriends".
                String resultString = JSResponseBuilder.create()
                        .setCode(0)
                        .setMessage(context.getString(R.string.share_success))
                        .put("platform", getPlatform(channel.getValue())).build();

                JSBridge.callJSMethod(jsCallback, callBack, resultString);
            }

            @Override
            public void onShareFail(ShareModel model, ShareChannel channel) {
                String resultString = JSResponseBuilder.create()
                        .setCode(-1)
                        .setMessage(context.getString(R.string.share_fail))
                        .put("platform", getPlatform(channel.getValue())).build();

                JSBridge.callJSMethod(jsCallback, callBack, resultString);
            }

            @Override
            public void onShareCancel(ShareModel model, ShareChannel channel) {

            }

            @Override
            public void noClientInstalled(Context context, ShareModel model, ShareChannel channel) {
                // The message is built from the context passed to this callback, which shadows the
                // outer context.
                String msg = getNoClientInstalledMessage(context, channel.getValue());
                String resultString = JSResponseBuilder.create()
                        .setCode(-1)
                        .setMessage(msg)
                        .put("platform", getPlatform(channel.getValue())).build();

                JSBridge.callJSMethod(jsCallback, callBack, resultString);
            }
        });
    }

    /**
     * Maps a channel value to a localized no-client message: 0 and 1 both give the QQ string, 4
     * and 5 both give web_browser_no_wechat_client, and any other value gives the generic string.
     * A null context returns an empty string before any lookup.
     */
    public static String getNoClientInstalledMessage(Context context, int channel) {
        if (context == null) {
            return "";
        }
        String msg = "";
        switch (channel) {
            case 3:
                msg = context.getString(R.string.web_browser_no_weibo_client);
                break;
            case 2:
                msg = context.getString(R.string.web_browser_no_tencent_weibo_client);
                break;
            case 0:
                msg = context.getString(R.string.web_browser_no_qq_client);
                break;
            case 1:
                msg = context.getString(R.string.web_browser_no_qq_client);
                break;
            case 5:
                msg = context.getString(R.string.web_browser_no_wechat_client);
                break;
            case 4:
                msg = context.getString(R.string.web_browser_no_wechat_client);
                break;
            default:
                msg = context.getString(R.string.web_browser_no_client);
                break;
        }
        return msg;

    }

    /**
     * Maps a channel value back to a platform constant, for example 1 to "QZone" and 2 to
     * "TencentWeibo"; a value with no case, such as 6, yields an empty string.
     */
    public static String getPlatform(int channel) {
        String platform = "";
        switch (channel) {
            case 3:
                platform = SHARE_PLATFORM_SINA_WEIBO;
                break;
            case 2:
                platform = SHARE_PLATFORM_TENCENT_WEIBO;
                break;
            case 0:
                platform = SHARE_PLATFORM_QQ;
                break;
            case 1:
                platform = SHARE_PLATFORM_QZONE;
                break;
            case 4:
                platform = SHARE_PLATFORM_WXFRIENDS;
                break;
            case 5:
                platform = SHARE_PLATFORM_WXCIRCLE;
                break;
        }
        return platform;
    }

    /**
     * These names are matched against getPlatform() in process and sent back under "platform" in
     * replies; TencentWeibo comes only from getPlatform and is not one of the names process
     * accepts.
     */
    public static final String SHARE_PLATFORM_SINA_WEIBO = "SinaWeibo";
    public static final String SHARE_PLATFORM_TENCENT_WEIBO = "TencentWeibo";
    public static final String SHARE_PLATFORM_QQ = "QQ";
    public static final String SHARE_PLATFORM_QZONE = "QZone";
    public static final String SHARE_PLATFORM_WXCIRCLE = "WXCircle";
    public static final String SHARE_PLATFORM_WXFRIENDS = "WXFriends";
}

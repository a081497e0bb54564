/*
 * Bridges share requests from web pages to native sharing. Each share method builds a ShareModel
 * on the main thread. It prefers a callback from the per-browser options, then the SDK-wide
 * callback, and only when neither exists does it open ShareManager and attach a listener. That
 * listener reports the outcome to JavaScript under the caller's callback id and records BI data
 * when sharing starts. setBIEventForShare is called after every share, whichever path handled it.
 */
package com.quavivik.browser.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.quavivik.browser.HJWebBrowserSDK;
import com.quavivik.browser.R;
import com.quavivik.browser.base.BaseHJWebBrowserSDK;
import com.quavivik.browser.model.ShareInfo;
import com.quavivik.browser.model.ShareMiniProgramInfo;
import com.quavivik.browser.option.BaseWebBrowserOptions;
import com.quavivik.browser.processor.InstantShareInfoDataProcessor;
import com.quavivik.share.ShareChannel;
import com.quavivik.share.model.ShareModel;
import com.quavivik.share.wx.MiniProgramData;

import java.util.HashMap;
import java.util.Iterator;

import app.proto.BiTracker;
import app.proto.JSBridge;
import app.proto.JSCallback;
import app.proto.JSResponseBuilder;
import app.proto.ShareManager;

import org.json.JSONException;
import org.json.JSONObject;

public class WebBrowserShareUtils extends BaseWebBrowserShareUtils {

    public static void share(final Activity activity, final JSCallback jsCallback, final ShareInfo shareInfo, final String source,
            final String callbackId, final BaseWebBrowserOptions webBrowserOptions) {

        // The work is posted to the main looper, so this method returns before the model is built
        // or any share UI appears.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {

            @Override
            public void run() {
                ShareModel shareModel = new ShareModel();
                shareModel.shareTitle = shareInfo.getTitle();
                shareModel.description = shareInfo.getDescription();
                shareModel.link = shareInfo.getLink();
                shareModel.imageUrl = shareInfo.getImageUrl();
                // The extra data travels in mTag; onShareStart later parses it as a JSON string of
                // key-value pairs for BI.
                shareModel.mTag = shareInfo.getExtraData();


                //share mini-program
                if (shareInfo.getUserName() != null && shareInfo.getPath() != null) {
                    shareModel.shareMedia = new MiniProgramData(shareInfo.getUserName(), shareInfo.getPath(), shareInfo.getLink());
                }

                BaseHJWebBrowserSDK.ShareCallback shareCallback;
                // The options callback takes precedence over the SDK-wide one; when either handles
                // the share, no ShareManager listener is set here, so this class sends no
                // JavaScript response.
                if (webBrowserOptions != null && webBrowserOptions.getShareCallback() != null) {
                    shareCallback = webBrowserOptions.getShareCallback();
                } else {
                    shareCallback = HJWebBrowserSDK.getInstance().getShareCallback();
                }

                if (shareCallback != null) {
                    shareCallback.onShare(activity, shareModel);
                } else {
                    ShareManager.getInstance(activity).shareWithDialogTitle(activity, shareModel, shareInfo.getTitle());
                    // Registered right after the dialog is opened; results come back through this
                    // listener, tagged with the same callbackId.
                    WebBrowserShareUtils.setShareListener(activity, jsCallback, source, callbackId);
                }

                // Runs on both paths, including when an external callback handled the share.
                setBIEventForShare(activity, shareModel, source);
            }
        });
    }

    /**
     * 分享小程序
     *
     * @param activity
     * @param jsCallback
     * @param miniProgramInfo
     * @param source
     * @param callbackId
     * @param webBrowserOptions
     */
    public static void share(final Activity activity, final JSCallback jsCallback, final ShareMiniProgramInfo miniProgramInfo,
                             final String source, final String callbackId, final BaseWebBrowserOptions webBrowserOptions) {

        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {

            @Override
            public void run() {
                ShareModel shareModel = new ShareModel();
                shareModel.shareTitle = miniProgramInfo.getTitle();
                shareModel.description = miniProgramInfo.getDescription();
                shareModel.imageUrl = miniProgramInfo.getImageUrl();
                shareModel.mTag = miniProgramInfo.getExtraData();

                //share mini-program
                shareModel.shareMedia = new MiniProgramData(miniProgramInfo.getUserName(), miniProgramInfo.getPath(), miniProgramInfo.getLink());


                BaseHJWebBrowserSDK.MiniProgramShareCallback miniProgramShareCallback;
                // Same precedence as in the link share, using the mini-program callback from the
                // options and then from the SDK.
                if (webBrowserOptions != null && webBrowserOptions.getMiniProgramShareCallback() != null) {
                    miniProgramShareCallback = webBrowserOptions.getMiniProgramShareCallback();
                } else {
                    miniProgramShareCallback = HJWebBrowserSDK.getInstance().getMiniProgramShareCallback();
                }

                if (miniProgramShareCallback != null) {
                    miniProgramShareCallback.onShareMiniProgram(activity, shareModel);
                } else {
                    ShareManager.getInstance(activity).shareMiniProgram(activity, shareModel);
                    WebBrowserShareUtils.setShareListener(activity, jsCallback, source, callbackId);
                }

                setBIEventForShare(activity, shareModel, source);
            }
        });
    }

    /**
     * The listener captures source and callbackId so that results can be routed back to the right
     * JavaScript call; a cancelled share produces no response.
     */
    public static void setShareListener(final Context activity, final JSCallback jsCallback, final String source, final String callbackId) {
        ShareManager.getInstance(activity).setListener(new ShareManager.ShareListener() {
            @Override
            public void onShareCancel(ShareModel shareModel, ShareChannel shareChannel) {

            }

            @Override
            public void onShareStart(ShareModel shareModel, ShareChannel shareChannel) {
                HashMap<String, String> biParams = new HashMap<>();
                try {
                    String shareTag = (String) shareModel.mTag;
                    if (!TextUtils.isEmpty(shareTag)) {

                        // Each top-level key of the JSON tag is copied as a string; e.g.
                        // {"a":"1","b":2} gives a=1 and b=2. Malformed JSON is logged, and any
                        // keys read before the error stay in the map.
                        JSONObject shareTagJson = new JSONObject(shareTag);
                        Iterator shareTagIterator = shareTagJson.keys();
                        String key = "";
                        String value = "";

                        while (shareTagIterator.hasNext()) {
                            key = (String) shareTagIterator.next();
                            value = shareTagJson.getString(key);
                            biParams.put(key, value);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // These three keys are put after the tag entries, so they override any tag keys
                // with the same names.
                biParams.put("platform", InstantShareInfoDataProcessor.getPlatform(shareChannel.getValue()));
                biParams.put("link", shareModel.link);
                biParams.put("source", source);

                // The platform name and the link are passed both as the event's value arguments
                // and inside the params map.
                BiTracker.getInstance().trackContextWithValueParams(activity, InstantShareInfoDataProcessor.getPlatform(shareChannel
                        .getValue()), shareModel.link, biParams);
            }

            @Override
            public void onShareSuccess(ShareModel shareModel, ShareChannel shareChannel) {
                // Success answers the JavaScript caller, addressed by callbackId, with code 0, a
                // localized message and the platform name.
                String responseMessage = JSResponseBuilder
                        .obtain()
                        .code(0)
                        .message(activity.getString(R.string.share_success))
                        .put("platform", InstantShareInfoDataProcessor.getPlatform(shareChannel.getValue()))
                        .build();
                JSBridge.callJSMethod(jsCallback, callbackId, responseMessage);
            }

            @Override
            public void onShareFail(ShareModel shareModel, ShareChannel shareChannel) {
                // Failure uses the same response shape as success, but with code -1 and the
                // failure message.
                String responseMessage = JSResponseBuilder
                        .obtain()
                        .code(-1)
                        .message(activity.getString(R.string.share_fail))
                        .put("platform", InstantShareInfoDataProcessor.getPlatform(shareChannel.getValue()))
                        .build();
                JSBridge.callJSMethod(jsCallback, callbackId, responseMessage);
            }

            @Override
            public void noClientInstalled(final Context context, final ShareModel shareModel, final ShareChannel shareChannel) {
                // Only delegates to the base listener's behaviour and sends no JavaScript
                // response.
                super.noClientInstalled(context, shareModel, shareChannel);
            }
        });
    }
}

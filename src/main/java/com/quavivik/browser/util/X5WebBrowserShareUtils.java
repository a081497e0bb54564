/*
 * Shares page content from the web browser and reports the outcome back to the page's JavaScript.
 * Each share overload moves to the main thread and turns the page's ShareInfo or
 * ShareMiniProgramInfo into a ShareModel. It hands that model to a share callback from the options
 * or, failing that, from the SDK instance. Only when neither exists does it open the ShareManager
 * flow and register setShareListener, whose listener tracks the share start and answers the page's
 * named JS callback with success or failure. A BI event is recorded for each posted share on both
 * paths.
 */
package com.quavivik.browser.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.quavivik.browser.X5HJWebBrowserSDK;
import com.quavivik.browser.X5WebBrowserOptions;
import com.quavivik.browser.base.BaseHJWebBrowserSDK;
import com.quavivik.browser.model.ShareInfo;
import com.quavivik.browser.model.ShareMiniProgramInfo;
import com.quavivik.browser.option.BaseWebBrowserOptions;
import com.quavivik.browser.processor.InstantShareInfoDataProcessor;
import com.quavivik.share.ShareChannel;
import com.quavivik.share.model.ShareModel;
import com.quavivik.share.wx.MiniProgramData;
import com.quavivik.x5browser.R;

import java.util.HashMap;
import java.util.Iterator;

import app.proto.BiTracker;
import app.proto.JSBridge;
import app.proto.JSCallback;
import app.proto.JSResponseBuilder;
import app.proto.ShareManager;

import org.json.JSONException;
import org.json.JSONObject;

public class X5WebBrowserShareUtils extends BaseWebBrowserShareUtils {

    public static void share(final Activity activity,
            final JSCallback jsCallback,
            final ShareInfo shareInfo,
            final String source,
            final String callback,
            final BaseWebBrowserOptions webBrowserOptions) {
        // The body runs on the main looper, where the share dialog is shown, whatever thread the
        // caller is on; share therefore returns before any sharing happens.
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override public void run() {
                final ShareModel shareModel = new ShareModel();
                shareModel.shareTitle = shareInfo.getTitle();
                shareModel.description = shareInfo.getDescription();
                shareModel.link = shareInfo.getLink();
                shareModel.imageUrl = shareInfo.getImageUrl();
                shareModel.mTag = shareInfo.getExtraData();
                // Mini-program data is attached only when both the user name and the path are
                // non-null; otherwise the model carries only title, description, link, image and
                // tag.
                if (shareInfo.getUserName() != null && shareInfo.getPath() != null) {
                    shareModel.shareMedia = new MiniProgramData(
                            shareInfo.getUserName(),
                            shareInfo.getPath(),
                            shareInfo.getLink()
                    );
                }
                BaseHJWebBrowserSDK.ShareCallback shareCallback = null;
                // A callback in the page's options takes precedence over the SDK-wide one.
                if (null != webBrowserOptions && webBrowserOptions.getShareCallback() != null) {
                    shareCallback = webBrowserOptions.getShareCallback();
                } else {
                    shareCallback = X5HJWebBrowserSDK.getInstance().getShareCallback();
                }
                if (shareCallback != null) {
                    // A custom callback takes over the whole share, so no listener is registered
                    // and the page's JS callback is not answered from here.
                    shareCallback.onShare(activity, shareModel);
                } else {
                    ShareManager.getInstance(activity)
                            .shareWithDialogTitle(activity, shareModel, shareInfo.getTitle());
                    // The listener is set after the dialog is requested, still within the same
                    // main-thread task.
                    setShareListener(activity, jsCallback, source, callback);
                }
                setBIEventForShare(activity, shareModel, source);
            }
        });
    }

    public static void share(final Activity activity,
            final JSCallback jsCallback,
            final ShareMiniProgramInfo miniProgramInfo,
            final String source,
            final String callback,
            final X5WebBrowserOptions webBrowserOptions) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override public void run() {
                final ShareModel shareModel = new ShareModel();
                shareModel.shareTitle = miniProgramInfo.getTitle();
                shareModel.description = miniProgramInfo.getDescription();
                shareModel.imageUrl = miniProgramInfo.getImageUrl();
                shareModel.mTag = miniProgramInfo.getExtraData();
                // Unlike the other overload, mini-program data is always attached, and the link
                // goes only into it, not into shareModel.link.
                shareModel.shareMedia = new MiniProgramData(
                        miniProgramInfo.getUserName(),
                        miniProgramInfo.getPath(),
                        miniProgramInfo.getLink()
                );
                BaseHJWebBrowserSDK.MiniProgramShareCallback shareCallback = null;
                if (null != webBrowserOptions && webBrowserOptions.getMiniProgramShareCallback() != null) {
                    shareCallback = webBrowserOptions.getMiniProgramShareCallback();
                } else {
                    shareCallback = X5HJWebBrowserSDK.getInstance().getMiniProgramShareCallback();
                }
                if (shareCallback != null) {
                    shareCallback.onShareMiniProgram(activity, shareModel);
                } else {
                    ShareManager.getInstance(activity)
                            .shareMiniProgram(activity, shareModel);
                    setShareListener(activity, jsCallback, source, callback);
                }
                setBIEventForShare(activity, shareModel, source);
            }
        });
    }

    /**
     * Registers a listener with the ShareManager obtained for this context; from becomes the
     * "source" tracking parameter, and callback is the JS function name that receives the result.
     */
    public static void setShareListener(final Context context,
            final JSCallback jsCallback,
            final String from,
            final String callback) {
        ShareManager.getInstance(context).setListener(new ShareManager.ShareListener() {
            @Override
            public void onShareStart(final ShareModel shareModel, final ShareChannel channel) {
                HashMap<String, String> map = new HashMap<>();
                try {
                    // The tag is read as a JSON object string, and each key becomes a tracking
                    // parameter, e.g. {"id":"7","source":"x"} gives id=7 and source=x before the
                    // fixed keys below.
                    String tag = (String) shareModel.mTag;
                    if (!TextUtils.isEmpty(tag)) {
                        JSONObject object = new JSONObject(tag);
                        Iterator iterator = object.keys();
                        while (iterator.hasNext()) {
                            String tagKey = (String) iterator.next();
                            String tagValue = object.getString(tagKey);
                            map.put(tagKey, tagValue);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // These fixed keys go in last, so they overwrite tag keys of the same name, e.g. a
                // tag "source" is replaced by from.
                map.put("platform", InstantShareInfoDataProcessor.getPlatform(channel.getValue()));
                map.put("link", shareModel.link);
                map.put("source", from);

                // The platform name and the link are passed both as separate arguments and inside
                // the parameter map.
                BiTracker.getInstance()
                        .trackContextWithValueParams(context,
                                InstantShareInfoDataProcessor.getPlatform(channel.getValue()),
                                shareModel.link, map);
            }

            @Override
            public void onShareSuccess(ShareModel shareModel, ShareChannel channel) {
                // Success answers the page with code 0, the localized success message and the
                // platform name.
                String js = JSResponseBuilder.getInstance()
                        .setCode(0)
                        .setMessage(context.getString(R.string.share_success))
                        .put("platform", InstantShareInfoDataProcessor.getPlatform(channel.getValue()))
                        .build();
                JSBridge.callJSMethod(jsCallback, callback, js);
            }

            @Override
            public void onShareFail(ShareModel shareModel, ShareChannel channel) {
                // Failure uses code -1 with the localized failure message, so the page can tell
                // the two outcomes apart by code.
                String js = JSResponseBuilder.getInstance()
                        .setCode(-1)
                        .setMessage(context.getString(R.string.share_fail))
                        .put("platform", InstantShareInfoDataProcessor.getPlatform(channel.getValue()))
                        .build();
                JSBridge.callJSMethod(jsCallback, callback, js);
            }

            // A cancelled share sends nothing to the page, so its callback gets no answer in that
            // case.
            @Override public void onShareCancel(ShareModel shareModel, ShareChannel channel) {

            }

            @Override
            public void noClientInstalled(Context context, ShareModel shareModel, ShareChannel channel) {
                // Leaves the no-client case to the listener's default handling.
                super.noClientInstalled(context, shareModel, channel);
            }
        });
    }
}

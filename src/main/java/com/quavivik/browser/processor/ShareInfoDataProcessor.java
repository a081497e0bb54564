/*
 * Bridges a page's share request to a share callback registered with ShareInstance, then reports
 * the outcome back to the page. The callback gets the activity, the ShareInfo payload and the
 * action. A ShareManager listener turns success or failure into a JSON reply for the same action
 * and callback. Start and cancel events send nothing.
 */
package com.quavivik.browser.processor;

import android.app.Activity;
import android.content.Context;

import com.quavivik.browser.ShareInstance;
import com.quavivik.browser.model.ShareInfo;
import com.quavivik.commbrowser.R;
import com.quavivik.js.BaseJSModelData;
import com.quavivik.share.ShareChannel;
import com.quavivik.share.model.ShareModel;

import app.proto.JSActionHandler;
import app.proto.JSBridge;
import app.proto.JSCallback;
import app.proto.JSResponseBuilder;
import app.proto.Logger;
import app.proto.ShareManager;

/**
 * {@link JSActionHandler} 执行分享数据与前端交互
 * <p>
 * 分享结果通过{@link ShareManager.ShareListener}回调给前端
 */
public class ShareInfoDataProcessor implements JSActionHandler
{
    @Override
    public <D extends BaseJSModelData> void process(final Context context, D data, final String action, final JSCallback jsCallback)
    {
        // A null payload gets an immediate failure reply with code -1, before any share callback
        // is looked up.
        if (data == null)
        {
            final String result = JSResponseBuilder.create().setCode(-1).setMessage("share fail,maybe share data json was wrong.").build();
            JSBridge.callJSMethod(jsCallback, action, result);
            return;
        }

        // If no callback is registered, or the context is null, the page gets a code -1 reply
        // rather than no answer.
        if (ShareInstance.getInstance().getShareCallback(context) != null && context != null)
        {
            // These casts require context to be an Activity and data a ShareInfo; otherwise a
            // ClassCastException is thrown and no reply is sent.
            ShareInstance.getInstance().getShareCallback(context).onShare((Activity) context, (ShareInfo) data, action);
            final ShareManager sManager = ShareManager.getInstance(context);
            sManager.setListener(new ShareManager.ShareListener()
            {

                @Override
                public void onShareSuccess(ShareModel shareModel, ShareChannel shareChannel)
                {
                    // A success reply carries code 0, a localized message and a platform value
                    // that InstantShareInfoDataProcessor.getPlatform maps from the channel's
                    // value.
                    String result = JSResponseBuilder.create().setCode(0).setMessage(context.getString(R.string.share_success)).put("platform", InstantShareInfoDataProcessor.getPlatform(shareChannel.getValue())).build();
                    JSBridge.callJSMethod(jsCallback, action, result);
                }

                @Override
                public void onShareStart(ShareModel shareModel, ShareChannel shareChannel)
                {

                }

                @Override
                public void onShareFail(ShareModel shareModel, ShareChannel shareChannel)
                {
                    String result = JSResponseBuilder.create().setCode(-1).setMessage(context.getString(R.string.share_fail)).put("platform", InstantShareInfoDataProcessor.getPlatform(shareChannel.getValue())).build();
                    JSBridge.callJSMethod(jsCallback, action, result);
                }

                // Cancelling sends nothing, so the page gets no reply for a cancelled share.
                @Override
                public void onShareCancel(ShareModel shareModel, ShareChannel shareChannel)
                {

                }
            });
        }
        else
        {
            Logger.e("no share call back");
            JSBridge.callJSMethod(jsCallback, action, JSResponseBuilder.create().setCode(-1).setMessage("share fail,no share call back.").build());
        }
    }
}

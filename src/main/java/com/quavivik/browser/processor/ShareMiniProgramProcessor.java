/*
 * Bridges a page's mini-program share request to a mini-program callback registered with
 * ShareInstance and answers the page through a ShareManager listener. The payload is cast to
 * ShareMiniProgramInfo and passed with the activity and action to the callback. The listener
 * replies for the same action with code 0 on success or -1 on failure, each with a platform value.
 * Start and cancel events produce no reply.
 */
package com.quavivik.browser.processor;

import android.app.Activity;
import android.content.Context;

import com.quavivik.browser.ShareInstance;
import com.quavivik.browser.model.ShareMiniProgramInfo;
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

public class ShareMiniProgramProcessor implements JSActionHandler {
    @Override
    public <D extends BaseJSModelData> void process(final Context context, D data, final String action, final JSCallback jsCallback) {
        // A null payload is answered at once with code -1.
        if (data == null) {
            final String result = JSResponseBuilder.create().setCode(-1).setMessage("share fail, maybe share data json was wrong.").build();
            JSBridge.callJSMethod(jsCallback, action, result);
            return;
        }

        // The cast runs before the callback check, so a payload of another type throws a
        // ClassCastException even when no callback is registered.
        ShareMiniProgramInfo shareMiniProgramInfo = (ShareMiniProgramInfo) data;

        if (ShareInstance.getInstance().getMiniProgramShareCallback(context) != null && context != null) {
            // context must be an Activity for this cast to succeed.
            ShareInstance.getInstance().getMiniProgramShareCallback(context).onShare((Activity) context, shareMiniProgramInfo, action);
            final ShareManager sManager = ShareManager.getInstance(context);
            sManager.setListener(new ShareManager.ShareListener() {
                @Override
                public void onShareStart(ShareModel shareModel, ShareChannel shareChannel) {

                }

                @Override
                public void onShareSuccess(ShareModel shareModel, ShareChannel shareChannel) {
                    String result = JSResponseBuilder.create().setCode(0).setMessage(context.getString(R.string.share_success)).put("platform", InstantShareInfoDataProcessor.getPlatform(shareChannel.getValue())).build();
                    JSBridge.callJSMethod(jsCallback, action, result);
                }

                @Override
                public void onShareFail(ShareModel shareModel, ShareChannel shareChannel) {
                    String result = JSResponseBuilder.create().setCode(-1).setMessage(context.getString(R.string.share_fail)).put("platform", InstantShareInfoDataProcessor.getPlatform(shareChannel.getValue())).build();
                    JSBridge.callJSMethod(jsCallback, action, result);
                }

                // Cancelling sends nothing, so the page gets no reply for a cancelled share.
                @Override
                public void onShareCancel(ShareModel shareModel, ShareChannel shareChannel) {

                }
            });
        } else {
            // Reached when no mini-program callback is registered or the context is null; the page
            // gets code -1.
            Logger.e("no share call back");
            JSBridge.callJSMethod(jsCallback, action, JSResponseBuilder.create().setCode(-1).setMessage("share fail,no share call back.").build());
        }
    }
}

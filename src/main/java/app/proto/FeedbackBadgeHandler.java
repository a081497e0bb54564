/*
 * Answers the JS feedback-badge query. It asks the feedback SDK for the unread count and replies
 * whether that count is non-zero. BadgeRequest carries the callback id and a weak reference to the
 * JS callback across the asynchronous SDK call.
 */
package app.proto;

import android.content.Context;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.alibaba.sdk.android.feedback.util.IUnreadCountCallback;
import com.quavivik.ralnotor.browser.vo.GetFaqFeedbackRedhotVo;
import com.quavivik.js.BaseJSModelData;

import java.lang.ref.WeakReference;

public class FeedbackBadgeHandler implements JSActionHandler {

    @Override
    public <D extends BaseJSModelData> void process(Context context, D data, String action, JSCallback jsCallback) {
        if (data instanceof GetFaqFeedbackRedhotVo) {
            new BadgeRequest((GetFaqFeedbackRedhotVo) data, action, jsCallback).requestBadge();
        }
    }

    static class BadgeRequest {
        private GetFaqFeedbackRedhotVo requestVo;
        private String callbackId;
        /**
         * A weak reference lets the pending SDK call avoid keeping the JS callback alive. If the
         * callback is collected before the result arrives, no reply is sent.
         */
        private WeakReference<JSCallback> callbackRef = null;

        public BadgeRequest(GetFaqFeedbackRedhotVo vo, String id, JSCallback callback) {
            requestVo = vo;
            callbackId = id;
            callbackRef = new WeakReference<>(callback);
        }

        public void requestBadge() {
            try {
                FeedbackAPI.getFeedbackUnreadCount(new IUnreadCountCallback() {
                    @Override
                    public void onSuccess(int unReadCount) {
                        JSCallback jsCallback = callbackRef.get();
                        if (null != jsCallback) {
                            String response = JSResponseBuilder.create()
                                    .withCode(0)
                                    .put("badge", unReadCount != 0)
                                    .build();

                            JSBridge.callJSMethod(jsCallback, callbackId, response);

                            Logger4.d("CCFeedback", "request success badge = " + (unReadCount != 0) + ", count = " + unReadCount);
                        }
                    }

                    @Override
                    public void onError(int i, String s) {
                        // An SDK error is only logged, and JS gets no reply.
                        Logger4.d("CCFeedback", "request failed: code " + i + ", message = " + s);
                    }
                });
            } catch (Exception e) {
                // An exception while starting the request is printed, and JS gets no reply.
                e.printStackTrace();
            }
        }
    }
}

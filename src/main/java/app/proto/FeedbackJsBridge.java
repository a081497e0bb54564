/*
 * Lets JavaScript in a feedback web view trigger native actions. Three feedback methods pass
 * events to the listener given at construction: onMessage with the page's data, close, and
 * onDismiss; each does nothing but log when the listener is null. One method answers with the
 * current page index and player position. The snapshot upload reads success and failure callback
 * names from its JSON params, PUTs a cached screenshot to the upload host, and reports the outcome
 * to those named functions. Every reply goes through callJSMethod on mJSCallback, which the
 * constructor sets.
 */
package app.proto;

import android.webkit.JavascriptInterface;

import com.quavivik.browser.view.X5HJWebView;
import com.quavivik.ocs.constant.HostType;
import com.quavivik.ocs.playv5.widget.OCSFeedBackDialog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 互动反馈专用的jsbridge
 */

public class FeedbackJsBridge extends JSBridge {

    /**
     * Target for feedback events; when null, the three feedback methods only log.
     */
    private OCSFeedBackDialog.FeedBackCallback feedbackListener;

    /**
     * The web view serves both as the target for every callJSMethod reply and as the source of the
     * registered context.
     */
    public FeedbackJsBridge(X5HJWebView x5HJWebView, OCSFeedBackDialog.FeedBackCallback listener) {
        setJSCallback(x5HJWebView);
        registerContext(x5HJWebView.getContext());
        feedbackListener = listener;
    }

    @JavascriptInterface
    public void ocs_CustomerSatisfactionComplete(String data, String callback) {
        Logger.d("ocs_feedBackComplete:" + data + "callback:" + callback);
        if (feedbackListener != null) {
            // The page's data string is passed on as-is, without parsing.
            feedbackListener.onMessage(data);
        }

    }

    @JavascriptInterface
    public void ocs_CustomerSatisfactionClose(String data, String callback) {
        Logger.d("ocs_feedBackComplete:" + data + "callback:" + callback);
        if (feedbackListener != null) {
            feedbackListener.close();
        }

    }

    @JavascriptInterface
    public void ocs_feedBackComplete(String data, String callback) {

        Logger.d("ocs_feedBackComplete:" + data + "callback:" + callback);
        if (feedbackListener != null) {
            feedbackListener.onDismiss();
        }

    }

    @JavascriptInterface
    public void ocs_getCoursewareStateInfo(String params, final String callback) {
        // If either getter throws, the exception is only printed and the keys already put are
        // still sent, so the page may receive {} or only pageIndex.
        JSONObject object = new JSONObject();
        try {
            object.put("pageIndex", OcsPlayerModel.getInstance().getCurrentPageIndex());
            object.put("playerTime", PlayerController2.getInstance().getCurrentPosition());
        } catch (Exception e) {
            e.printStackTrace();
        }
        callJSMethod(mJSCallback, callback, object.toString());
    }

    @JavascriptInterface
    public void ocs_uploadCoursewareSnapshot(String params, String callback) {
        // Both names stay empty strings when params is not valid JSON or lacks the key; the method
        // goes on regardless.
        String successCallback = "";
        String failureCallback = "";
        try {
            JSONObject jsonObject = new JSONObject(params);
            if (jsonObject.has("success")) {
                successCallback = jsonObject.getString("success");
            }

            if (jsonObject.has("failure")) {
                failureCallback = jsonObject.getString("failure");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The screenshot is read from a fixed file name under the cache root; without it, status
        // -9999 goes to the success callback name, and there is no upload and no direct reply.
        String sourceFile = FileCache.getCacheRoot() + File.separatorChar + "courseware_screenshot.jpg";
        if (!new File(sourceFile).exists()) {
            sendStatusCallback(-9999, "cannot find file !", successCallback);
            return;
        }
        String userSign = OcsPlayerModel.getInstance().getCurrentItem().mXUserSign;
        String tenantId = OcsPlayerModel.getInstance().getCurrentItem().mXTenantID;

        String lessonId = OcsPlayerModel.getInstance().getCurrentItem().mLessonID + "";
        // User id followed by the current time in milliseconds, e.g. user 42 at time 1000 gives
        // 421000.jpg.
        String fileName = OcsPlayerModel.getInstance().getCurrentItem().mUserID + System.currentTimeMillis() + ".jpg";
        // Shape: <upload host>/ocs_feedback/<tenantId>/snapshot/<lessonId>/<fileName>.
        String targetUrl = CdnHostResolver.getHost(HostType.UPLOAD) + "/" + "ocs_feedback" + "/" + tenantId + "/snapshot/" + lessonId + "/" + fileName;

        Map<String, String> headersInfo = new HashMap<>();
        // The current item's user sign and tenant id go in as headers; the parameter map passed to
        // putFile is empty.
        headersInfo.put("X-User-Sign", userSign);
        headersInfo.put("X-Tenant-ID", tenantId);

        // Final copies so the anonymous callback can capture the names chosen above.
        final String fianlSuccessCallback = successCallback;
        final String finalFailureCallback = failureCallback;
        RestHelper.putFile(targetUrl, sourceFile, new HashMap<String, String>(), headersInfo, new RequestCallback2() {
            @Override
            public void onSuccess(int statusCode, Object response, Map responseHeaders, boolean isBodyEncrypted, long ct, String serverTime) {

                parseUploadResponse(statusCode, (String) response, responseHeaders, isBodyEncrypted, ct, serverTime);

            }

            @Override
            public void onFail(int statusCode, Object errorString, Map responseHeaders, boolean isBodyEncrypted, long ct, String serverTime) {

                handleUploadFailure(statusCode, (String) errorString, responseHeaders, isBodyEncrypted, ct, serverTime);

            }

            // The reply's data.filePath is appended to the element host to form serverUrl. A reply
            // without data still reports status "0" with an empty serverUrl. Any JSON error sends
            // -9998 with the raw response to the failure callback.
            public void parseUploadResponse(int statusCode, String response, Map<String, String> responseHeaders, boolean isBodyEncrypted, long ct, String serverTime) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String serverUrl = "";
                    if (jsonObject.has("data")) {
                        JSONObject o = jsonObject.getJSONObject("data");
                        serverUrl = o.getString("filePath");
                        serverUrl = CdnHostResolver.getHost(HostType.ELEMENT) + serverUrl;
                        Logger.d("ocs_uploadImage:" + serverUrl);
                    }

                    JSONObject dataObject = new JSONObject();
                    dataObject.put("serverUrl", serverUrl);
                    JSONObject statusObject = new JSONObject();
                    statusObject.put("status", "0");
                    statusObject.put("message", "ok");
                    // On a key not yet present, accumulate behaves like put, giving
                    // {"status":"0","message":"ok","data":{"serverUrl":...}}; status here is a
                    // string, unlike the integer codes from sendStatusCallback.
                    statusObject.accumulate("data", dataObject);

                    callJSMethod(mJSCallback, fianlSuccessCallback, statusObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    sendStatusCallback(-9998, "parse error " + response, finalFailureCallback);
                }
            }

            public void handleUploadFailure(int statusCode, String errorString, Map<String, String> responseHeaders, boolean isBodyEncrypted, long ct, String serverTime) {
                // The HTTP status code and error text go unchanged to the failure callback name.
                sendStatusCallback(statusCode, errorString, finalFailureCallback);
            }
        });


        // Answered with {} once putFile returns; the page learns the upload's result only through
        // the success or failure callback names.
        callJSMethod(mJSCallback, callback, new JSONObject().toString());
    }

    /**
     * Sends {"status":stateCode,"message":message} to the named callback; a JSON error is only
     * printed.
     */
    private void sendStatusCallback(int stateCode, String message, String callback) {
        try {
            JSONObject object = new JSONObject();
            object.put("status", stateCode);
            object.put("message", message);
            callJSMethod(mJSCallback, callback, object.toString());

        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

}

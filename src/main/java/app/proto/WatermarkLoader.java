/*
 * Resolves a per-lesson watermark image URL, using a preference cache when possible and otherwise
 * fetching it from a course image endpoint. loadWatermark builds a key from the prefix and lesson
 * id. A non-empty stored value is reported at once, and no request is made. Otherwise a GET goes
 * to the environment's base URL with the lesson id appended. handleSuccess takes imageUrl from the
 * first element of the JSON data array, stores it and reports it. Failures reach reportError with
 * either the response code or a negative local code.
 */
package app.proto;

import android.content.Context;
import android.text.TextUtils;

import com.quavivik.framework.env.HJEnvironment;
import com.quavivik.restvolley.webapi.request.GetRequest;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class WatermarkLoader {
    public static final String WATERMARK_KEY_PREFIX = "com.quavivik.ocs.copyright.watermark_";
    /** The app config (AppConfig2) that holds the release watermark service; absent, its release address. */
    public static final String WATERMARK_HOST_CONFIG = "ocs_watermark_url";

    public interface WatermarkCallback {
        void onUrlLoaded(String url);
        void onError(int code, String msg);
    }


    public static void loadWatermark(Context context, final String lessonId, final WatermarkCallback callback) {
        String key = WATERMARK_KEY_PREFIX + lessonId;
        // The key includes the lesson id, so each lesson caches its own URL.
        String existUrl = PreferenceUtils.getStringPreference(key, null);

        // A cached hit calls the callback synchronously, on the caller's thread.
        if (!TextUtils.isEmpty(existUrl)) {
            if (callback != null) {
                callback.onUrlLoaded(existUrl);
            }
            return;
        }

        final GetRequest request = new GetRequest(context);
        // Each built-in base ends with "/", so the lesson id becomes the last path segment.
        request.url(getBaseUrl() + lessonId)
                .setRetryPolicy(new com.android.volley.DefaultRetryPolicy())
                .setShouldCache(true)
                .setContentType("application/json")
                .setCharset("UTF-8");
        request.execute(String.class, new RequestCallback2() {
            @Override
            public void onFail(int responseCode, Object response, Map respHeaders, boolean isCach, long consumingTime, String exception) {
                handleFail(responseCode, (String) response, respHeaders, isCach, consumingTime, exception);
            }

            @Override
            public void onSuccess(int responseCode, Object response, Map respHeaders, boolean isCach, long consumingTime, String exception) {
                handleSuccess(responseCode, (String) response, respHeaders, isCach, consumingTime, exception);
            }

            public void handleSuccess(int responseCode, String response, Map<String, String> respHeaders, boolean isCach, long consumingTime, String exception){
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.has("data")) {
                        JSONArray array = object.getJSONArray("data");
                        // An empty array gives -97 and a missing data key gives -98. Any exception
                        // gives -99, including a missing imageUrl, a non-array data value or a
                        // throw from onUrlLoaded.
                        if (array == null || array.length() <= 0) {
                            reportError(callback, -97, "image null");
                        } else {
                            JSONObject first = array.getJSONObject(0);
                            String url = first.getString("imageUrl");
                            // The URL is stored only when a callback exists. With a null callback,
                            // the fetch runs but nothing is cached.
                            if (callback != null) {
                                PreferenceUtils.putStringPreference(WATERMARK_KEY_PREFIX + lessonId, url);
                                callback.onUrlLoaded(url);
                            }
                        }
                    }else{
                        reportError(callback,-98,"data error");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    reportError(callback, -99, "parse error");
                }
            }

            public void handleFail(int responseCode, String response, Map<String, String> respHeaders, boolean isCach, long consumingTime, String exception){
                // The message joins the response body and the exception text; a null part appears
                // as "null".
                reportError(callback, responseCode, response + exception);
            }
        });
    }

    private static void reportError(WatermarkCallback callback, int errCode, String errDesc) {
        if (callback != null) {
            callback.onError(errCode, errDesc);
        }
    }

    private static String getBaseUrl() {
        // Alpha and beta use fixed hosts. Release and any other environment read the configured
        // value, falling back to the release address.
        if(AppConfig5.getInstance().getEnvironment() == HJEnvironment.ENV_ALPHA){
            return "http://qa.courseapi.example/v1/api/coursewares/images/lessonId/";
        }else if(AppConfig5.getInstance().getEnvironment() == HJEnvironment.ENV_RELEASE){
            return AppConfig2.getInstance().getConfigOrDefault(WATERMARK_HOST_CONFIG, "http://courseapi.example/v1/api/coursewares/images/lessonId/");
        }else if(AppConfig5.getInstance().getEnvironment() == HJEnvironment.ENV_BETA){
            return "http://beta.courseapi.example/v1/api/coursewares/images/lessonId/";
        }
        return AppConfig2.getInstance().getConfigOrDefault(WATERMARK_HOST_CONFIG, "http://courseapi.example/v1/api/coursewares/images/lessonId/");
    }
}

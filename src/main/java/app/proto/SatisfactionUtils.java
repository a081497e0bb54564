/*
 * Decides whether to prompt for a lesson satisfaction rating by asking a server, and falls back to
 * a locally stored flag. checkSatisfaction posts a JSON body through postRequest to the URL from
 * getCheckUrl. A status-0 reply returns data.result, and a true result also stores false under the
 * buildCacheKey key. With no reply or an exception, the answer is the negation of
 * isSatisfactionSaved, whose default is true. So offline, a never-stored key gives false, and a
 * key stored after an earlier true result gives true.
 */
package app.proto;

import com.quavivik.framework.env.HJEnvironment;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class SatisfactionUtils {

    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    public static String prodBaseUrl = "https://class.learnsite.example/webapi/";
    public static String qaBaseUrl = "http://qaclass.learnsite.example/webapi/";
    /** The app config (AppConfig2) that holds the release host of the check; absent, prodBaseUrl. */
    public static final String SATISFACTION_HOST_CONFIG = "satisfaction_base_url";

    public static boolean checkSatisfaction(String userId, String classId, String lessonId) {
        // Built before the request so the success path can store the flag under it.
        String key = SatisfactionUtils.buildCacheKey(userId, classId, lessonId);
        try {
            String requestUrl = getCheckUrl();
            JSONObject requestBody = new JSONObject();
            requestBody.put("userId", userId);
            requestBody.put("classId", classId);
            requestBody.put("lessonId", lessonId);
            requestBody.put("lessonType",1);
            requestBody.put("locationId", 0);
            requestBody.put("platform", 8);
            requestBody.put("scene", 2);
            requestBody.put("locationType", 0);
            String responseStr = postRequest(requestUrl, requestBody.toString());
            // A null string means the call failed with an IOException or got a non-2xx status.
            if (responseStr == null) {
                // 从缓存中读取
                return !SatisfactionUtils.isSatisfactionSaved(userId, classId, lessonId);
            }
            JSONObject response = new JSONObject(responseStr);
            // A reply whose status is missing or not 0 returns false without touching the cache. A
            // JSON error, such as a missing data field, falls into the catch and the cached flag
            // decides.
            if (response.has("status") && response.getInt("status") == 0) {
                JSONObject data = response.getJSONObject("data");
                boolean result = data.getBoolean("result");
                Logger.d("----->SatisfactionUtils save ", result + "");
                if (result) {
                    // Storing false makes a later offline check return !false = true.
                    SatisfactionUtils.saveFlag(key, false);
                }
                return result;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 从缓存中读取
        return !SatisfactionUtils.isSatisfactionSaved(userId, classId, lessonId);
    }

    /**
     * Uses a new OkHttpClient per call and returns the body text only for a 2xx status, otherwise
     * null.
     */
    private static String postRequest(String url, String content) {

        String responseString = null;
        OkHttpClient client = new OkHttpClient();
        RequestBody requestBody = RequestBody.create(JSON_MEDIA_TYPE, content);
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        ResponseBody body = null;
        try {
            Response response = client.newCall(request).execute();
            body = response.body();
            if (response.isSuccessful()) {
                responseString = body.string();
            } else {
                body.close();
                Logger.d("----->SatisfactionUtils",response.message());
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closes the body whether it was read, rejected or failed; a RuntimeException from
            // close is only printed.
            if (body != null) {
                try {
                    body.close();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }

        return responseString;
    }

    /**
     * Example: ("u1","c2","l3") gives "com.quavivik.ocs.satisfaction_u1_c2_l3". A null part appears
     * as "null".
     */
    public static String buildCacheKey(String userId, String classId, String lessonId) {
        return "com.quavivik.ocs.satisfaction_" + userId + "_" + classId + "_" + lessonId;
    }

    public static boolean isSatisfactionSaved(String userId, String classId, String lessonId) {
        // Defaults to true, so a key that was never written counts as saved.
        return PreferenceUtils.getBooleanPreference(SatisfactionUtils.buildCacheKey(userId, classId, lessonId), true);
    }

    public static void saveFlag(String key, boolean saved) {
        PreferenceUtils.putBooleanPreference(key, saved);
    }

    public static String buildEvaluationUrl(String userId, String classId, String lessonId) {
        // ENV_ALPHA uses the QA host and anything else the production host. classId and lessonId
        // are appended without URL encoding.
        if (AppConfig5.getInstance().getEnvironment() == HJEnvironment.ENV_ALPHA) {
            return "http://qa2mc.learnsite.example/satisfaction/evaluation?platform=8&isShowClassInfo=false&locationId=0&scene=2" + "&" +
                    "triggerType=0" + "&" +
                    "classId=" + classId + "&" +
                    "lessonId=" + lessonId;
        } else {
            return "https://mc.learnsite.example/satisfaction/evaluation?platform=8&isShowClassInfo=false&locationId=0&scene=2" + "&" +
                    "triggerType=0" + "&" +
                    "classId=" + classId + "&" +
                    "lessonId=" + lessonId;
        }
    }

    private static String getCheckUrl() {
        if (AppConfig5.getInstance().getEnvironment() == HJEnvironment.ENV_ALPHA) {
            return qaBaseUrl + "v1/satisfaction/check/menteeEvaluate";
        } else {
            // The config value replaces prodBaseUrl. The path is appended directly, so the value
            // needs a trailing slash.
            return AppConfig2.getInstance().getConfigOrDefault(SATISFACTION_HOST_CONFIG, prodBaseUrl) + "v1/satisfaction/check/menteeEvaluate";
        }
    }
}

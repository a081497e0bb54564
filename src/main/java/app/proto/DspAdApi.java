/*
 * Builds and sends the ad service's POST requests for splash creatives, single or batched ad
 * fetches, and sideshow ads. Each call resolves the host through getBaseUrl, which picks a QA or
 * staging host from the framework mode and environment, or else a configured release host, then
 * adds JSON and gzip headers plus a mock-time header read from a local file, and relays the typed
 * result to the caller's callback. When batch mode is on, fetchAds sends nothing itself and
 * instead queues a DspAdRequest that TransactionFlusher sends later.
 */
package app.proto;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.quavivik.dsp.api.entity.DSPBannerMutexResponseEntity;
import com.quavivik.dsp.api.entity.DSPEntity;
import com.quavivik.dsp.api.entity.DSPSplashDownloadEntity;
import com.quavivik.framework.env.HJEnvironment;
import com.quavivik.restvolley.webapi.request.PostRequest;

import java.io.File;
import java.io.FileInputStream;
import java.util.Map;

public class DspAdApi {

    /**
     * Ends with a slash, which BATCH_AD_PATH relies on since that path has no leading slash.
     */
    public static final String URL_PROD = "https://api.ads.example/";

    /** The app config (AppConfig2) that holds the release ad host; absent, URL_PROD. */
    public static final String AD_HOST_CONFIG = "dsp_ad_url";

    /**
     * Returned for every request when the framework mode is anything other than MODE_NON_DEV.
     */
    public static final String URL_QA_BI = "http://qa2.ads.example/";

    public static final String URL_QA = "http://qa.ads.example/";

    public static final String URL_YZU = "http://staging.ads.example/";

    /**
     * This and the other single-call paths start with a slash and are passed to url as a separate
     * second argument, unlike BATCH_AD_PATH.
     */
    public static final String AD_PATH = "/v3/getAd";

    /**
     * No leading slash: fetchAds appends it directly onto the base URL, and every host constant
     * here ends in a slash, so URL_PROD plus this path has exactly one slash between host and
     * path.
     */
    public static final String BATCH_AD_PATH = "v3/getAd.batch";

    public static final String SIDESHOW_PATH = "/v2/getSideshowAd";

    public static final String FULL_SCREEN_PATH = "/v2/fullScreenCreativeList/";

    public static final String KEY_ALL_COUNT = "allCount";

    public static final String KEY_DOWN_COUNT = "downCount";

    public static final String KEY_MS = "ms";

    public static final String KEY_IMGS = "imgs";

    public static final int INVALID_VALUE = -1;

    /**
     * In MODE_NON_DEV the environment decides: ENV_ALPHA gets URL_QA, ENV_BETA gets URL_YZU, and
     * any other environment reads AD_HOST_CONFIG from the app config, falling back to URL_PROD;
     * every other mode gets URL_QA_BI.
     */
    private static String getBaseUrl() {
        String baseUrl = URL_PROD;
        if (AppConfig5.getInstance().getMode() == HJEnvironment.Mode.MODE_NON_DEV) {
            switch (AppConfig4.getEnvironment()) {
                case ENV_ALPHA:
                    return URL_QA;
                case ENV_BETA:
                    return URL_YZU;
                default:
                    return AppConfig2.getInstance().getConfigOrDefault(AD_HOST_CONFIG, URL_PROD);
            }
        } else {
            baseUrl = URL_QA_BI;
        }
        return baseUrl;
    }

    public static void fetchSplash(final Context context, final String reqId, final String sid, final RequestCallback2<DSPSplashDownloadEntity> callback) {
        // Without a context or with an empty sid nothing is sent and the callback is never called,
        // so the caller gets neither success nor failure.
        if (context == null || TextUtils.isEmpty(sid)) {
            return;
        }

        PostRequest request = new PostRequest(context);
        // Splash data goes as request params rather than a JSON body: the sid, the request id, the
        // screen size's string form and the app key.
        request
            .url(getBaseUrl(), FULL_SCREEN_PATH).addHeader("Content-Type", "application/json")
            .addHeader("Content-Encoding", "gzip")
            .addHeader("Accept-Encoding", "gzip")
            .addHeader("hj_mock_time", getMockTime(context))
            .addParams(DspParamKeys.PARAM_B2, sid)
            .addParams(DspParamKeys.PARAM_B3, reqId)
            .addParams(DspParamKeys.PARAM_BE, DeviceInfo2.getScreenSize().toString())
            .addParams(DspParamKeys.PARAM_BF, AppConfig4.getAppKey())
            .execute(DSPSplashDownloadEntity.class, new RequestCallback2<DSPSplashDownloadEntity>() {

                @Override
                public void onSuccess(int statusCode, DSPSplashDownloadEntity dspSplashDownloadEntity, Map<String, String> headers, boolean isFromCache, long originData, String originMessage) {
                    // A null callback is allowed here; the response is then dropped.
                    if (callback != null) {
                        callback.onSuccess(statusCode, dspSplashDownloadEntity, headers, isFromCache, originData, originMessage);
                    }
                }

                @Override
                public void onFail(int statusCode, DSPSplashDownloadEntity dspSplashDownloadEntity, Map<String, String> headers, boolean isFromCache, long originData, String originMessage) {
                    if (callback != null) {
                        callback.onFail(statusCode, dspSplashDownloadEntity, headers, isFromCache, originData, originMessage);
                    }
                }
            });



    }
    public static void fetchAds(final Context context, final AdRequestParams params, final RequestCallback2<DSPEntity> callback) {
        // The switch is read on each call, so requests made while it is on wait in the queue until
        // its listeners run, which BatchModeSwitch.disable triggers.
        if (BatchModeSwitch.isEnabled()) {
            String url = getBaseUrl() + BATCH_AD_PATH;
            // In batch mode the callback is required, because BatchRequestSender calls it directly
            // without checking it.
            DspAdRequest req = new DspAdRequest(url, params, callback);
            PendingRequestQueue.getInstance().addRequest(req);
        } else {
            // Direct path: one POST with the parameters serialized as the JSON body.
            PostRequest request = new PostRequest(context);
            request
                .url(getBaseUrl(), AD_PATH)
                .addHeader("Content-Type", "application/json")
                .addHeader("Content-Encoding", "gzip")
                .addHeader("Accept-Encoding", "gzip")
                .addHeader("hj_mock_time", getMockTime(context))
                .setBody(JsonUtils2.toJson(params))
                .execute(DSPEntity.class, new RequestCallback2<DSPEntity>() {

                    @Override
                    public void onSuccess(int statusCode, DSPEntity dspEntity, Map<String, String> headers, boolean isFromCache, long originData, String originMessage) {
                        // The merged template is cached before the caller's callback runs, the
                        // reverse of the batch path's order.
                        AdUtils.cacheMergedTemplate(dspEntity, params.getSID());
                        if (callback != null) {
                            callback.onSuccess(statusCode, dspEntity, headers, isFromCache, originData, originMessage);
                        }
                    }

                    @Override
                    public void onFail(int statusCode, DSPEntity dspEntity, Map<String, String> headers, boolean isFromCache, long originData, String originMessage) {
                        if (callback != null) {
                            callback.onFail(statusCode, dspEntity, headers, isFromCache, originData, originMessage);
                        }
                    }
                });
        }
    }


    /**
     * Unlike the other fetches, the callback goes straight to the request with no wrapper, null
     * check or template caching.
     */
    public static void fetchSideshow(Context context, AppDeviceInfo info, RequestCallback2<DSPBannerMutexResponseEntity> callback) {

        PostRequest request = new PostRequest(context);
        request
                .url(getBaseUrl(), SIDESHOW_PATH)
                .addHeader("Content-Type", "application/json")
                .addHeader("Content-Encoding", "gzip")
                .addHeader("Accept-Encoding", "gzip")
                .addHeader("hj_mock_time", getMockTime(context))
                .setBody(JsonUtils2.toJson(info))
                .execute(DSPBannerMutexResponseEntity.class, callback);
    }

    /**
     * Reads the whole .mocktime file from the app's private files directory as trimmed text; a
     * missing file or any read error yields an empty string, and callers still send that as the
     * header value.
     */
    public static String getMockTime(Context context) {
        String mockValue = "";
        File file = new File(context.getFilesDir(), ".mocktime");
        if (file.exists()) {
            Log.e("DSP", "mockfile exists.");
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                // The buffer is sized from available() and filled by a single read call.
                int avail = fis.available();
                byte[] bytes = new byte[avail];
                fis.read(bytes);
                // The bytes are decoded with the platform default charset, and trim drops
                // surrounding whitespace such as a trailing newline.
                mockValue = new String(bytes).trim();
            } catch (Throwable ex) {
                // falls back to an empty mock time
            } finally {
                // The stream is closed whether or not reading succeeded, and errors from close are
                // ignored.
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (Throwable ignored) {
                    }
                }
            }
        }
        Log.e("DSP", "getMockTime => " + mockValue);
        return mockValue;
    }
}

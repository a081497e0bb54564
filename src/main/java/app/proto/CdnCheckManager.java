/*
 * Probes a configured list of URLs with timestamped GET requests and tracks each result as an
 * event. init hooks activity creation so that, two seconds later, a main-looper handler loads the
 * config once, queues its URLs and fetches them one by one. Each request's completion posts the
 * next fetch. Each response becomes an upload record; a background task adds DNS data to it, then
 * the main thread tracks it according to the config's mode. All state is static: the URL queue,
 * the retry list, the config, the busy flag and the latest activity name. init creates the handler
 * every step runs on.
 */
package app.proto;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.android.volley.TimeoutError;
import com.quavivik.cdncheck.internal.CDNCheckConfig;
import com.quavivik.cdncheck.internal.CDNCheckUploadData;
import com.quavivik.common.util.DeviceUtils;
import com.quavivik.doraemon.DoraemonSDK;
import com.quavivik.doraemon.interf.DoraemonCallback;
import com.quavivik.doraemon.logic.HJKitResourceType;
import com.quavivik.doraemon.model.BaseAssembledResourceModel;
import com.quavivik.doraemon.model.HJKitConfigAssembledResourceModel;
import com.quavivik.doraemon.model.HJKitResource;
import com.quavivik.restvolley.webapi.request.GetRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * CDN 质量监测工具类
 */

public class CdnCheckManager {

    /**
     * Queue of URLs still to probe, taken from the head by fetchNextUrl. It is replaced by the
     * config's list when that list is non-empty, and afterwards refilled only from failedUrls.
     */
    private static List<String> urls = new ArrayList<>();
    /**
     * URLs that failed without an HTTP code or timed out. loadConfig appends them to urls and
     * clears this list, so each is retried on the next activity creation.
     */
    private static List<String> failedUrls = new ArrayList<>();

    /**
     * Null until the config resource parses. Once it is set, loadConfig never requests the
     * resource again and only requeues failures.
     */
    private static CDNCheckConfig config;

    /**
     * Created by init on the main looper, so every message below is handled on the main thread.
     */
    private static Handler handler;

    /**
     * True while a MSG_FETCH_NEXT chain is draining the queue.
     */
    private static boolean fetching;

    /**
     * Class name of the most recently created activity, sent with every tracked event.
     */
    private static String currentActivity;

    /**
     * Message codes: load the config, probe the next queued URL, and report one result whose
     * upload data travels in msg.obj.
     */
    private static final int MSG_LOAD_CONFIG = 1;
    private static final int MSG_FETCH_NEXT = 2;
    private static final int MSG_REPORT = 3;

    private static final String BUSINESS_ID = "2501";

    private static final String LOG_MODULE = "cdn_check";

    private static final String TAG = "CDNCheck";
    private static final String CONFIG_KEY = "cdn_check";
    private static final String CONFIG_FILE_NAME = "cdn_check.json";

    /**
     * Request header carrying the send time; the same header in the response decides the fresh
     * flag.
     */
    private static final String TIMESTAMP_HEADER = "cdn-check-timestamp";
    private static final String SERVER_HEADER = "Server";

    /**
     * Delay between an activity's creation and the config load; creations within that window share
     * one pending load.
     */
    private static final long ACTIVITY_CHECK_DELAY_MS = 2000L;

    /**
     * The callbacks read handler, which is assigned only after registration, so init should finish
     * before the first activity is created. If FeatureGate rejects the package, nothing is
     * registered and handler stays null.
     */
    public static void init(Application application) {

        if (!FeatureGate.isAllowedPackage(application, application.getPackageName())) {
            return;
        }

        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                currentActivity = activity.getClass().getName();

                Message message = handler.obtainMessage(MSG_LOAD_CONFIG);
                // A load that is already pending absorbs this one. With activities created at 0 ms
                // and 500 ms, only the first schedules a load, and it runs at 2000 ms.
                if (!handler.hasMessages(MSG_LOAD_CONFIG)) {
                    handler.sendMessageDelayed(message, ACTIVITY_CHECK_DELAY_MS);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });

        // Routes the three message codes; MSG_REPORT expects a CDNCheckUploadData in msg.obj.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_LOAD_CONFIG:
                        loadConfig(application);
                        break;
                    case MSG_FETCH_NEXT:
                        fetchNextUrl(application);
                        break;
                    case MSG_REPORT:
                        CDNCheckUploadData uploadData = (CDNCheckUploadData) msg.obj;
                        report(uploadData);
                        break;
                }
            }
        };

    }

    /**
     * The first successful call requests and parses the config resource asynchronously. Later
     * calls, with config already set, move failed URLs back into the queue and restart fetching.
     */
    private static void loadConfig(Context context) {

        // Without network, state is left untouched, so the next activity creation tries again.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            return;
        }

        if (config == null) {
            HJKitResource resource = new HJKitResource(CONFIG_FILE_NAME, HJKitResourceType.CONFIG);
            DoraemonSDK.getInstance().loadResource(context, resource, new DoraemonCallback() {
                @Override
                public <D extends BaseAssembledResourceModel> void onPreparedFinished(D model) {
                    if (model instanceof HJKitConfigAssembledResourceModel) {
                        HJKitConfigAssembledResourceModel assembledResourceModel = (HJKitConfigAssembledResourceModel) model;
                        // If parsing yields null, config stays null and the next load requests the
                        // resource again.
                        config = JsonUtils2.fromJson(assembledResourceModel.getConfig(CONFIG_KEY), CDNCheckConfig.class);

                        // An empty or missing URL list keeps the current urls, which is empty on
                        // the first load, so scheduleFetch then does nothing.
                        if (config != null && !CollectionUtils.isEmpty(config.getUrls())) {
                            urls = config.getUrls();
                        }
                    }

                    if (config != null) {
                        scheduleFetch();
                    }

                }
            });
        } else {
            // Worked case: the config lists a, b and c. The first pass drains all three and b
            // times out, so failedUrls holds b. The next load queues only b; a and c are not
            // probed again.
            if (!failedUrls.isEmpty()) {
                urls.addAll(failedUrls);
                failedUrls.clear();
            }

            scheduleFetch();
        }

    }

    /**
     * Starts a fetch chain unless one is running, the mode is 2 or nothing is queued. config must
     * be set before the call, and both callers ensure this.
     */
    private static void scheduleFetch() {
        if (!fetching && config.getMode() != 2 && !urls.isEmpty()) {
            fetching = true;
            handler.sendEmptyMessage(MSG_FETCH_NEXT);
        }
    }

    /**
     * One step of the chain: take the head URL, send a GET stamped with the current time, and let
     * onFinished post the next step, so requests run one after another.
     */
    private static void fetchNextUrl(final Context context) {
        // Queue drained: clearing the flag lets the next scheduleFetch start a new chain.
        if (urls.isEmpty()) {
            fetching = false;
            return;
        }

        String url = urls.remove(0);
        // An empty entry stops the chain; URLs after it stay queued until the next load schedules
        // a fetch.
        if (TextUtils.isEmpty(url)) {
            fetching = false;
            return;
        }

        // Kept so buildUploadData can compare it with the header echoed in the response.
        final long timestamp = System.currentTimeMillis();

        final GetRequest request = new GetRequest(context)
                .url(url).addHeader(TIMESTAMP_HEADER, AndroidSdkNames.formatTimestamp(timestamp));
        request.execute(new RequestCallback() {

            @Override
            public void onFail(int code, Object data, Map map, boolean isWeakNetNotCache, long requestTime, String path) {
                handleFailure(code, (String) data, map, isWeakNetNotCache, requestTime, path);
            }

            @Override
            public void onSuccess(int code, Object data, Map map, boolean isWeakNetNotCache, long requestTime, String path) {
                handleSuccess(code, (String) data, map, isWeakNetNotCache, requestTime, path);
            }

            // The next step is posted as a message rather than called directly; the chain advances
            // only through this callback.
            @Override
            public void onFinished(ApiRequest apiRequest) {
                handler.sendEmptyMessage(MSG_FETCH_NEXT);
            }

            public void handleSuccess(int code, String data, Map<String, String> map, boolean isWeakNetNotCache, long requestTime, String path) {
                Message message = handler.obtainMessage(MSG_REPORT, buildUploadData(context, code, timestamp, map, request));
                handler.sendMessage(message);
            }

            public void handleFailure(int code, String data, Map<String, String> map, boolean isWeakNetNotCache, long requestTime, String path) {
                // A positive code with an error other than a Volley TimeoutError is a real HTTP
                // answer and is reported, for example 404. A code of 0 or a timeout means no
                // answer came, so the URL waits in failedUrls for a retry.
                if (code > 0 && !(getException() instanceof TimeoutError)) {
                    Message message = handler.obtainMessage(MSG_REPORT, buildUploadData(context, code, timestamp, map, request));
                    handler.sendMessage(message);
                } else {
                    failedUrls.add(request.getUrl());
                }
            }
        });

    }

    /**
     * A null header map leaves the timestamp at "0" and the server empty. fresh is true only when
     * the echoed header parses to exactly requestTime: sent at T and echoed as T gives true, any
     * other value gives false.
     */
    private static CDNCheckUploadData buildUploadData(final Context context, int httpCode, final long requestTime, Map<String, String> map, final ApiRequest request) {
        String timestampHeader = "0";

        if (map != null) {
            timestampHeader = map.get(TIMESTAMP_HEADER);
        }

        String server = "";
        if (map != null) {
            server = map.get(SERVER_HEADER);
        }

        boolean fresh = false;

        long timestamp = AndroidSdkNames.parseTimestamp(timestampHeader);

        if (timestamp == requestTime) {
            fresh = true;
        }

        // The app version joins name and code with a dot; for example, name 5.2 and code 310 give
        // 5.2.310.
        return new CDNCheckUploadData.Builder()
                .withHost(Uri.parse(request.getUrl()).getHost())
                .withHttpCode(httpCode)
                .withFresh(fresh)
                .withAppVersion(DeviceUtils.getVersionName(context) + "." + DeviceUtils.getVersionCode(context))
                .withServer(server)
                .build();
    }

    /**
     * Null upload data is dropped. Otherwise enrichData runs on a TaskScheduler pool thread and
     * trackUpload runs back on the main thread.
     */
    private static void report(CDNCheckUploadData uploadData) {
        if (uploadData != null) {

            BackgroundTask<CDNCheckUploadData, CDNCheckUploadData> task = new BackgroundTask<CDNCheckUploadData, CDNCheckUploadData>(uploadData) {
                @Override
                protected CDNCheckUploadData onDoInBackground(CDNCheckUploadData uploadData) {
                    /**
                     * 解析本地 DNS, 服务器 IP
                     */
                    return enrichData(uploadData);
                }

                @Override
                protected void onPostExecuteForeground(CDNCheckUploadData uploadData) {
                    trackUpload(uploadData);
                }

                /**
                 * 添加解析的数据
                 * @param uploadData 上传的数据
                 * @return 添加后拥有 localDns、serverIp 的数据
                 */
                protected CDNCheckUploadData enrichData(CDNCheckUploadData uploadData) {
                    // These calls run on the pool thread; the record is filled in place and
                    // returned as the task's result.
                    uploadData.localDns = DnsResolver.getLocalDns();
                    uploadData.serverIP = DnsResolver.resolveServerIp(uploadData.host);
                    return uploadData;
                }

                /**
                 * 数据打点
                 * @param uploadData 上传的数据
                 */
                protected void trackUpload(CDNCheckUploadData uploadData) {

                    String eventValue = JsonUtils2.toJson(uploadData);

                    /**
                     * 模式 1：仅当状态码不小于 400 或者返回的时间戳与请求时间戳不一致时打点
                     */
                    if (config.getMode() == 1) {
                        // Mode 1 examples: a fresh 200 is skipped, while a fresh 404 or a
                        // non-fresh 200 is tracked.
                        if (!uploadData.isFresh || uploadData.httpCode >= 400) {
                            BiTracker.getInstance().trackDetailedEvent(currentActivity, BUSINESS_ID, LOG_MODULE, null, null, eventValue, null);
                        }
                    }
                    /**
                     * 其他都打点
                     */
                    else {
                        BiTracker.getInstance().trackDetailedEvent(currentActivity, BUSINESS_ID, LOG_MODULE, null, null, eventValue, null);
                    }

                }
            };

            // The pool has several threads, so reports for different URLs may be tracked in a
            // different order from their responses.
            TaskScheduler.submitTask(task);

        }
    }

}

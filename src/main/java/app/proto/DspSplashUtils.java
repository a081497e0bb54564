/*
 * Decides whether a splash ad can be shown and keeps its data and images ready. requestSplash
 * fetches splash data, logs the request and the response to the journal, and stores the response
 * JSON in SplashCache under the splash id when it has a first image URL. hasValidSplash later
 * reads that JSON back, takes the first image URL with getImageUrl and asks ImageLoader2 whether
 * that image is cached. isShownToday compares the cache time kept under the same key with the
 * current calendar day. Separately, the shared SplashPreloader fetches a list of splash images
 * once per key, downloads the ones not yet cached and logs one summary of the batch.
 */
package app.proto;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.TimeoutError;
import com.quavivik.basejournal.models.ExtJsonData;
import com.quavivik.dsp.api.entity.DSPEntity;
import com.quavivik.dsp.api.entity.DSPSplashDownloadEntity;
import com.quavivik.dsp.api.entity.bi.BIImageDownloadInfo;
import com.quavivik.dsp.journal.models.DSPJournalInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 开屏工具类
 */
public class DspSplashUtils {
    private static final String TAG = "DSPSplashUtils";

    /**
     * 判断日期是否是今天是否显示
     *
     * @param context Context
     * @param splashId splash id
     */
    public static boolean isShownToday(Context context, String splashId) {
        // The day of year and the year are both compared, so only a cache time from the current
        // calendar day counts as today.
        SplashCache info = SplashCache.forKey(splashId);

        // The cache time is handed to Date(long) below, so it is read as milliseconds since the
        // epoch.
        long cacheTime = info.getCacheTime();
        Calendar calendarNow = Calendar.getInstance();
        calendarNow.setTime(new Date());

        // A cache time of 0 maps to the epoch, so an entry that was never saved does not read as
        // shown today.
        int today = calendarNow.get(Calendar.DAY_OF_YEAR);
        int thisYear = calendarNow.get(Calendar.YEAR);

        // The same Calendar is reused, so today's day and year must be read before this setTime
        // replaces them.
        calendarNow.setTime(new Date(cacheTime));
        int chaceTodayd = calendarNow.get(Calendar.DAY_OF_YEAR);
        int cacheYear = calendarNow.get(Calendar.YEAR);

        // Both checks are needed: with today on day 45 and a cache time on day 45 of the previous
        // year, the day difference is 0, but the years differ, so the result is false.
        return today - chaceTodayd == 0 && thisYear == cacheYear;
    }

    /**
     * 判断是否有可看缓存开屏(缓存有& 图片有)
     *
     * @param context  Context
     * @param splashId splash id
     * @return 有没有
     */
    public static boolean hasValidSplash(Context context, String splashId) {
        // Reads the JSON that requestSplash stored under this splash id, so this only finds a
        // splash after a successful request whose response had an image URL.
        SplashCache info = SplashCache.forKey(splashId);
        String cachedData = info.getCachedEntity();
        DSPEntity dataEntity = JsonUtils2.fromJson(cachedData, DSPEntity.class);
        // getImageUrl returns "" for a null entity or an entity without images, so a missing or
        // unparsable cache entry still reaches the image cache check without a null dereference.
        if (isImageCached(context, dataEntity)) {
            return true;
        }

        return false;
    }

    /**
     * 判断是否能获取图片
     *
     * @param context Context
     * @param data    数据实体
     * @return 缓存中能否获取
     */
    public static boolean isImageCached(Context context, DSPEntity data) {
        // Only the first image of the entity is checked, so an entity whose later images are
        // cached but whose first is not counts as not cached.
        return ImageLoader2.isCached(context, getImageUrl(data));
    }

    /**
     * 获取图片url
     *
     * @param dataEntity entity
     * @return 图片Url
     */
    public static String getImageUrl(DSPEntity dataEntity) {
        // Each level of the chain is null-checked before it is used, and only index 0 is read: an
        // imgList of three entries gives the first URL, and an empty list falls through to "".
        if (dataEntity != null && dataEntity.getData() != null
                && dataEntity.getData().getAd() != null
                && dataEntity.getData().getAd().getImgList() != null
                && dataEntity.getData().getAd().getImgList().size() > 0
                && dataEntity.getData().getAd().getImgList().get(0) != null) {
            return dataEntity.getData().getAd().getImgList().get(0).getUrl();
        }

        // Callers treat "" as no image; handleSuccess uses TextUtils.isEmpty on it to skip
        // caching.
        return "";
    }

    /**
     * 请求开屏数据
     *
     * @param context  Context
     * @param splashId splash id
     * @param from     打日志要
     * @param callback 结果回调
     */
    public static void requestSplash(final Context context, final String splashId, final String from, final RequestCallback2<DSPEntity> callback) {
        // The params are built once, so the request log and both response logs carry the same
        // reqId and can be matched up.
        final AdRequestParams requestParams = AdUtils.createDefaultRequest(context, splashId, AppConfig4.getSign(splashId), DeviceInfo2.getScreenSize().toString());

        // Journal logging is wrapped in try/catch so that a logging failure never prevents the ad
        // fetch below.
        try {
            DspJournalLogger.getInstance().logRequest(context, new DSPJournalInfo.Builder(context, AndroidSdkNames.toAdId(splashId), requestParams.getReqId(), true, -1)
                    .withExtra("type", "request")
                    .withExtra("from", from).build());
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "splash event error. req, id=" + splashId);
        }

        DspAdApi.fetchAds(context, requestParams, new RequestCallback2<DSPEntity>() {
            @Override
            public void onSuccess(int statusCode, DSPEntity object, Map<String, String> headers, boolean fromCache, long cacheTime, String md5) {
                handleSuccess(statusCode, object, headers, fromCache, cacheTime, md5);
            }

            @Override
            public void onFail(int statusCode, DSPEntity object, Map<String, String> headers, boolean fromCache, long cacheTime, String md5) {
                handleFail(statusCode, object, headers, fromCache, cacheTime, md5);
            }

            public void handleSuccess(int statusCode, DSPEntity object, Map<String, String> headers, boolean fromCache, long cacheTime, String md5) {
                Logger.info(TAG, "request splash, id: " + splashId + ", data success:" + JsonUtils2.toJson(object));
                String imgUrl = getImageUrl(object);
                // A response without a first image URL leaves the earlier cached entity in place,
                // so hasValidSplash can keep answering from an older splash.
                if (!TextUtils.isEmpty(imgUrl)) {
                    SplashCache info = SplashCache.forKey(splashId);
                    // The cache is written before the journal log and before the caller's
                    // callback, so a caller reading SplashCache in onSuccess sees the new entity.
                    info.saveCachedEntity(context, JsonUtils2.toJson(object));
                }

                try {
                    DSPJournalInfo.Builder builder = new DSPJournalInfo.Builder(context, AndroidSdkNames.toAdId(splashId), requestParams.getReqId(), true, -1);
                    // A null or empty info list skips the ad details but still logs the response.
                    if (object != null && object.getData() != null && object.getData().getAd() != null && object.getData().getAd().getAdInfoList() != null && object.getData().getAd().getAdInfoList().size() > 0) {
                        DSPEntity.DataBean.AD.ADInfo adInfo = object.getData().getAd().getAdInfoList().get(0);
                        builder.withCaid(adInfo.getActivityId()).withStid(adInfo.getStrategyId()).withCid(adInfo.getCreativeId()).withStrategyType(adInfo.getStrategyType()).withTargetUrl(imgUrl);
                    }

                    // The from value passed by the caller is written into every request and
                    // response log, so each log line can be traced to where the request started.
                    builder.withExtra("type", "response").withExtra("status", AndroidSdkNames.toStatus(statusCode)).withExtra("from", from);
                    DspJournalLogger.getInstance().logRequest(context, builder.build());
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "splash event error. rsp success, id=" + splashId);
                }

                // The caller's callback is invoked even when object is null; only a null callback
                // is skipped.
                if (callback != null) {
                    callback.onSuccess(statusCode, object, headers, fromCache, cacheTime, md5);
                }
            }

            public void handleFail(int statusCode, DSPEntity object, Map<String, String> headers, boolean fromCache, long cacheTime, String md5) {
                Logger.error(TAG, "onSwitchToBackground, request splash, id: " + splashId + ", data fail:" + JsonUtils2.toJson(object));

                try {
                    String status = "";
                    // A Volley TimeoutError is logged with the status "timeout" because the status
                    // code alone does not tell that the request timed out.
                    if (getException() instanceof TimeoutError) {
                        status = "timeout";
                    } else {
                        status = AndroidSdkNames.toStatus(statusCode);
                    }
                    DspJournalLogger.getInstance().logRequest(context, new DSPJournalInfo.Builder(context, AndroidSdkNames.toAdId(splashId), requestParams.getReqId(), true, -1)
                            .withExtra("type", "response").withExtra("status", status)
                            .withExtra("from", from).build());
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "splash event error. rsp fail, id=" + splashId);
                }

                if (callback != null) {
                    callback.onFail(statusCode, object, headers, fromCache, cacheTime, md5);
                }
            }
        });
    }

    /**
     * 预下载开屏图片回调
     */
    public abstract static class ValueCallback2<T> {
        /**
         * Fixed at construction and handed back unchanged on every notifyResult, so one callback
         * instance reports the same value for every image it is used for.
         */
        private T value;

        public ValueCallback2(T value) {
            this.value = value;
        }

        /**
         * Final, so every result passes through this method and onResult always receives the
         * stored value.
         */
        public final void notifyResult(boolean success, long byteCount, int costMs) {
            onResult(success, byteCount, costMs, value);
        }

        protected abstract void onResult(boolean success, long byteCount, int costMs, T value);
    }

    private static SplashPreloader instance = null;

    /**
     * The instance is created on the first call and reused after that, so loadedUrls persists
     * across preload calls.
     */
    public static SplashPreloader getInstance() {
        if (null == instance) {
            instance = new SplashPreloader();
        }
        return instance;
    }

    public static class SplashPreloader {
        /**
         * A key that maps to true has already been preloaded; entries are never removed here, so
         * each key is preloaded at most once for the life of the instance.
         */
        private ConcurrentHashMap<String, Boolean> loadedUrls = new ConcurrentHashMap<>();

        SplashPreloader() {
        }

        public void preload(String url) {
            Boolean loaded = loadedUrls.get(url);
            if (loaded != null && loaded) {
                return;
            }
            // The key is marked before the download starts, so a failed fetch is not retried by a
            // later preload of the same key.
            loadedUrls.put(url, true);
            // The preload argument is passed on as the ad position for fetchSplash.
            downloadSplashImages(AppConfig5.getInstance().getApplication(), url);
        }
    }

    private static void downloadSplashImages(final Application application, String adPosition) {
        // One id per batch; it is sent with the fetch and reused in the summary log so the two can
        // be matched.
        final String id = AdUtils.generateId();
        DspAdApi.fetchSplash(application, id, adPosition, new RequestCallback2<DSPSplashDownloadEntity>() {
            @Override
            public void onSuccess(int statusCode, DSPSplashDownloadEntity object, Map<String, String> headers, boolean fromCache, long cacheTime, String md5) {
                handleSuccess(statusCode, object, headers, fromCache, cacheTime, md5);
            }

            @Override
            public void onFail(int statusCode, DSPSplashDownloadEntity object, Map<String, String> headers, boolean fromCache, long cacheTime, String md5) {
                handleFail(statusCode, object, headers, fromCache, cacheTime, md5);
            }

            public void handleSuccess(int statusCode, DSPSplashDownloadEntity object, Map<String, String> headers, boolean fromCache, long cacheTime, String md5) {
                // A missing body or a missing item list ends the batch silently, with nothing
                // logged.
                if (object == null || object.getData() == null) {
                    return;
                }

                final List<DSPSplashDownloadEntity.SplashDataBean.SplashItemBean> cList = object.getData().getCList();
                if (cList == null) {
                    return;
                }

                // One-element arrays let the anonymous callback below update the counters, since
                // captured locals must be effectively final.
                final int[] recordCount = {0};
                final int[] downCount = {0};

                final List<BIImageDownloadInfo> infos = new ArrayList<>();

                List<String> imgList = new ArrayList<>();
                for (DSPSplashDownloadEntity.SplashDataBean.SplashItemBean item : cList) {
                    imgList.add(item.getUrl());
                }
                // A single callback instance receives the result of every URL in the batch, so the
                // counters and infos list collect results for the whole batch.
                downloadImages(imgList, application, new ValueCallback2<Object>(null) {
                    @Override
                    public void onResult(boolean success, long byteCount, int costMs, Object value) {
                        recordResult(success, byteCount, costMs, (String) value);
                    }

                    public void recordResult(boolean success, long byteCount, int costMs, String url) {
                        // Counts every reported result, cached skips included, so the total can be
                        // compared with cList.size().
                        recordCount[0]++;

                        // Images skipped because they were already cached report costMs -1 and are
                        // left out of the per-image infos.
                        if (costMs >= 0) {
                            infos.add(new BIImageDownloadInfo(success, String.valueOf(byteCount), String.valueOf(costMs) + "ms"));
                        }

                        if (success) {
                            downCount[0]++;
                        }

                        // Logs once, after the last result. Example: 3 items, 2 already cached and
                        // 1 downloaded: after the third result recordCount is 3 and infos has 1
                        // entry, so allCount 3 and downCount 1 are logged. If every image was
                        // cached, infos is empty and nothing is logged; an empty cList produces no
                        // results, so no log.
                        if (recordCount[0] == cList.size() && infos.size() > 0) {
                            ExtJsonData data = new ExtJsonData();
                            data.put("allCount", cList.size());
                            data.put("downCount", downCount[0]);
                            data.put("imgs", infos);

                            DSPJournalInfo info = new DSPJournalInfo.Builder(application, AndroidSdkNames.toAdId(adPosition), id, true, -1).withExtJsonData(data)
                                    .build();

                            DspJournalLogger.getInstance().logEvent(application, info, "img");
                        }
                    }
                });
            }

            // A failed list fetch is ignored; no images are downloaded and no log is written.
            public void handleFail(int statusCode, DSPSplashDownloadEntity object, Map<String, String> headers, boolean fromCache, long cacheTime, String md5) {
            }
        });
    }

    /**
     * Reports one result per URL through callback. Cached URLs report at once (false, 0 bytes,
     * costMs -1); other URLs report from the loader callback with the elapsed time.
     */
    public static void downloadImages(List<String> urls, Context context, ValueCallback2<Object> callback) {
        for (String url : urls) {
            // Taken inside the loop, so each URL's callback measures its own elapsed milliseconds.
            long startTime = System.currentTimeMillis();
            if (!ImageLoader2.isCached(context, url)) {
                ImageLoader2.loadImage(context, url, new ImageLoader2.LoadCallback() {
                    @Override
                    public void onBitmapLoaded(int statusCode, ImageLoader2.BitmapResult object) {
                        if (object != null && object.bitmap != null) {
                            if (callback != null) {
                                // A loaded bitmap counts as success, with its memory size as the
                                // byte count; a null result or null bitmap reports failure with 0
                                // bytes.
                                callback.notifyResult(true, getBitmapSize(object.bitmap), (int) (System.currentTimeMillis() - startTime));
                            }
                        } else {
                            if (callback != null) {
                                callback.notifyResult(false, 0, (int) (System.currentTimeMillis() - startTime));
                            }
                        }
                    }

                    @Override
                    public void onGifLoaded(int statusCode, ImageLoader2.GifResult object) {
                        if (object != null && object.drawable != null) {
                            if (callback != null) {
                                // If reading the allocation size throws, the exception is printed
                                // and the GIF is still reported as a success, with a size of 0.
                                long size = 0;
                                try {
                                    size = object.drawable.getAllocationByteCount();
                                } catch (Exception e) {
                                    // ignore
                                    e.printStackTrace();
                                }

                                callback.notifyResult(true, size, (int) (System.currentTimeMillis() - startTime));
                            }
                        } else {
                            if (callback != null) {
                                callback.notifyResult(false, 0, (int) (System.currentTimeMillis() - startTime));
                            }
                        }
                    }
                });
            } else {
                if (callback != null) {
                    callback.notifyResult(false, 0, -1);
                }
            }
        }
    }

    public static long getBitmapSize(Bitmap bitmap) {
        // getAllocationByteCount exists from API 19 (KitKat) and includes any extra memory
        // allocated for a reused bitmap; older versions fall back to getByteCount.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return bitmap.getAllocationByteCount();
        }
        return bitmap.getByteCount();
    }
}

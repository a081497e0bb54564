/*
 * Static helpers for the ad flow. They turn an ad's click code and target string into an action:
 * open an in-app web view, fire a VIEW intent, download and install an APK, or launch a WeChat
 * mini program. They build ad request objects filled with device data, and cache a merged template
 * per oid in DspPrefs, reused only on the day it was saved. They also place an "ad" label in a
 * RelativeLayout and convert dimension strings to pixels. The static totalBytes field is shared by
 * every download started through downloadAndInstall.
 */
package app.proto;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavivik.browser.BaseWebBrowserJSEvent;
import com.quavivik.browser.JSWebViewActivity;
import com.quavivik.browser.WebBrowserJSEvent;
import com.quavivik.browser.WebBrowserOptions;
import com.quavivik.browser.X5JSWebViewActivity;
import com.quavivik.browser.X5WebBrowserJSEvent;
import com.quavivik.browser.X5WebBrowserOptions;
import com.quavivik.browser.option.BaseWebBrowserOptions;
import com.quavivik.browser.util.AppUtil;
import com.quavivik.common.util.DeviceUtils;
import com.quavivik.dsp.R;
import com.quavivik.dsp.api.entity.DSPEntity;
import com.quavivik.dsp.journal.models.DSPJournalInfo;
import com.quavivik.dsp.views.innerpage.DSPInnerPageActivity;
import com.quavivik.dsp.views.splash.DSPSplashView;
import com.quavivik.restvolley.download.RestVolleyDownload;
import com.quavivik.social.sdk.SocialSDK;
import com.quavivik.social.sdk.wx.BaseWXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

public class AdUtils {

    /**
     * Expected APK size in bytes, shared by all downloads from this class. It is reset when a
     * download starts and set from the first progress report. On success it is compared with the
     * file length to decide whether to launch the installer.
     */
    private static long totalBytes = 0;
    /**
     * How many leading characters of the MD5 string generateId keeps.
     */
    private static final int ID_LENGTH = 20;

    /**
     * Same as downloadAndInstall with no caller listener, so only the built-in toast, install and
     * logging happen.
     */
    public static void installApk(final Context context, final String url) {
        downloadAndInstall(context, url, null);
    }

    public static void downloadAndInstall(final Context context, final String url, final RestVolleyDownload.OnDownloadListener callback) {
        final Uri uri = Uri.parse(url);
        String pageUrl = uri.getQueryParameter("page");
        pageUrl = TextUtils.isEmpty(pageUrl) ? url : pageUrl;
        String apkPath = DspParamKeys.DSP_BASE_URL + FileNameValidator.sanitizeFileName(pageUrl);
        RestVolleyDownload.download(context, url, apkPath, new RestVolleyDownload.OnDownloadListener() {
            @Override
            public void onDownloadStart(String url) {
                // Cleared so that the first progress event of this download records its own size,
                // not one left from an earlier download.
                totalBytes = 0;
                ToastUtils.show(context, "开始下载");
                if (callback != null)
                    callback.onDownloadStart(url);
            }

            @Override
            public void onDownloadSuccess(String url, File file, int requestCode, DownloadInfo2 downloadInfo) {
                // The installer starts only when the file length equals the size from the first
                // progress report. If no progress event arrived, totalBytes stays 0 and install is
                // skipped unless the file is empty. The caller's listener is still notified either
                // way.
                if (totalBytes == file.length()) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(FileUriUtils.getFileUri(context, file.getPath()), "application/vnd.android.package-archive");
                    // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a non-Activity
                    // context, and the start below uses the context held by AppConfig5.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // On Nougat and later the installer reads the APK through a content Uri, so it
                    // needs the read grant.
                    if (VersionUtils.isAtLeastNougat()) {
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    AppConfig5.getInstance().getContext().startActivity(intent);
                }
                if (callback != null)
                    callback.onDownloadSuccess(url, file, requestCode, downloadInfo);
            }

            @Override
            public void onDownloadFailure(String url, Exception e, int requestCode, DownloadInfo2 downloadInfo) {
                // Failures are only logged here; any retry or message is left to the caller's
                // listener.
                Logger.info(e.getMessage());
                if (callback != null)
                    callback.onDownloadFailure(url, e, requestCode, downloadInfo);
            }

            @Override
            public void onDownloadProgress(String url, long curPos, long NetfileSize, File file, int requestCode, DownloadInfo2 downloadInfo) {
                // Only the first report sets the size; later reports leave it unchanged.
                if (totalBytes == 0) {
                    totalBytes = NetfileSize;
                }
                if (callback != null)
                    callback.onDownloadProgress(url, curPos, NetfileSize, file, requestCode, downloadInfo);
                // Integer percentage, multiplied before dividing to keep precision. For example
                // curPos 512 of 2048 gives 51200 / 2048 = 25.
                Logger.info("progress: " + 100 * curPos / NetfileSize);
            }
        });
    }

    /**
     * Parses "yyyy-MM-dd HH:mm" in the default locale and time zone and returns the milliseconds
     * from now until that time. The result is negative for past times, and -1 when the text does
     * not parse, which cannot be told apart from a time 1 ms ago.
     */
    public static long millisUntil(String dateTime) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        Date curDate = new Date();
        try {
            Date ruleDate = formatter.parse(dateTime);
            return ruleDate.getTime() - curDate.getTime();
        } catch (ParseException e) {
            return -1;
        }
    }

    /**
     * Current WEEK_OF_YEAR minus the week of the given time, using the default Calendar. Only the
     * week fields are compared, so week 10 now and week 8 then gives 2.
     */
    public static int weekOfYearDiff(long timeInMillis) {
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        int w1 = c.get(Calendar.WEEK_OF_YEAR);
        c.setTime(new Date(timeInMillis));
        int w0 = c.get(Calendar.WEEK_OF_YEAR);
        return w1 - w0;
    }

    /**
     * The click code and target URL come from the ad entity itself; the browser config and splash
     * view are passed through so action 1 can use them.
     */
    public static boolean handleAdClick(Context context, DSPEntity ad, WebBrowserConfig config, View splashView) {
        return dispatchAction(context, ad.getData().getAd().getClick(), ad.getData().getAd().getTargetUrl(), config, splashView, ad.getData().getAd());
    }

    /**
     * With no config and no splash view, action 1 opens a plain web view chosen only by the web
     * view type, and no splash is closed.
     */
    public static boolean handleAdAction(Context context, int actionType, String targetUrl, DSPEntity.DataBean.AD ad) {
        return dispatchAction(context, actionType, targetUrl, null, null, ad);
    }

    /**
     * Returns true for codes 1, 2 and 4 whatever happens. Code 3 returns true only on its
     * early-exit paths and false after showing the dialog. Code 5 returns true only when the
     * launch call does not throw. Any other code returns false.
     */
    private static boolean dispatchAction(Context context, int actionType, String targetUrl, WebBrowserConfig config, View splashView, DSPEntity.DataBean.AD ad) {
        if (actionType == 1) {
            // The inner page and splash are closed before the web page opens, so going back does
            // not return to them.
            finishInnerPage(context);
            closeSplash(splashView);
            if (config == null) {
                // Without a config, web view type 1 selects the X5 activity and any other type
                // selects the standard one.
                if (AppConfig4.getWebViewType() == 1) {
                    X5JSWebViewActivity.start(context, targetUrl);
                } else
                    JSWebViewActivity.start(context, targetUrl);
            } else if (config.helper != null) {
                // The helper gets the URL first; the browser opens only when it declines.
                if (!config.helper.accept(targetUrl)) {
                    openBrowser(context, targetUrl, config);
                }
            } else {
                openBrowser(context, targetUrl, config);
            }
            return true;
        } else if (actionType == 4) {
            // Any exception is caught, for example ActivityNotFoundException when no app handles
            // the Uri. The inner page and splash close only after the activity started, and true
            // is returned even on failure.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(targetUrl));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                finishInnerPage(context);
                closeSplash(splashView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else if (actionType == 3) {
            final String[] array = targetUrl.split("\\|");
            if (array.length == 2) {
                String packageUrl = array[0];
                final String targetURL = array[1];
                try {
                    // An installed package or a missing network both end the action as handled,
                    // with no download.
                    if (AppUtil.isAppInstalled(context, packageUrl)) {
                        return true;
                    }
                    if (!NetworkUtils.isNetworkAvailable(context)) {
                        return true;
                    }
                    // Network type 10 downloads at once without asking; any other type asks first
                    // through the dialog.
                    if (10 == NetworkUtils.getNetworkType(context)) {
                        installApk(context, targetURL);
                        finishInnerPage(context);
                        closeSplash(splashView);
                        return true;
                    }
                    showDownloadDialog(context, targetURL, splashView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return false;
        } else if (actionType == 2) {
            // Code 2 only finishes the inner page; the splash is left as is.
            finishInnerPage(context);
            return true;
        } else if (actionType == 5) {
            // The target must be "appId|path", both passed to launchMiniProgram.
            final String[] array = targetUrl.split("\\|");
            if (array.length == 2) {
                String id = array[0];
                String path = array[1];
                try {
                    launchMiniProgram(context, id, path, ad);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * 拉起小程序
     */
    private static void launchMiniProgram(final Context context, String id, String path, final DSPEntity.DataBean.AD ad) {
        // When WeChat is usable, a launch request for the release build is sent; otherwise a
        // no-WeChat journal entry is written for the ad.
        if (SocialSDK.isWXEnable(context)) {
            // The callback is registered before sendReq so that WeChat's reply, delivered through
            // BaseWXEntryActivity, reaches it.
            BaseWXEntryActivity.setOnWXLaunchMiniProgramCallback(new BaseWXEntryActivity.OnWXLaunchMiniProgramCallback() {
                @Override
                public void onWXReq(Context context, BaseReq baseReq) {
                    handleMiniProgramReq(context, (WXLaunchMiniProgram.Req) baseReq);
                }

                @Override
                public void onWXResp(Context context, BaseResp baseResp) {
                    handleMiniProgramResp(context, (WXLaunchMiniProgram.Resp) baseResp);
                }

                public void handleMiniProgramResp(Context context, WXLaunchMiniProgram.Resp resp) {
                    // Only a response of type 19 is logged; nothing else is done with any
                    // response.
                    if (resp.getType() == 19) {
                        Log.i("onWXResp", "onWXResp callback...");
                    }
                }

                public void handleMiniProgramReq(Context context, WXLaunchMiniProgram.Req req) {
                }
            });
            IWXAPI iwxapi = SocialSDK.getWXAPI(context);
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = id;
            // An empty path leaves req.path unset, so only the app id is sent.
            if (!TextUtils.isEmpty(path)) {
                req.path = path;
            }
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
            iwxapi.sendReq(req);
        } else {
            // Without an ad there is nothing to journal. Errors while building or logging the
            // entry are swallowed so the click flow goes on.
            if (ad != null) {
                try {
                    DSPJournalInfo.Builder builder = new DSPJournalInfo.Builder(context, ad.getSid(),
                            ad.getReqID(), ad.isIsDefault(), ad.getAType());
                    DspJournalLogger.getInstance().logNoWechat(
                            context, builder.build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Config must be non-null, since its fields are read directly. Without options, the activity
     * follows the JS event's class. With options, pickOptions keeps them only when they match the
     * current web view type.
     */
    private static void openBrowser(Context context, String targetUrl, WebBrowserConfig config) {
        if (config.options == null) {
            BaseWebBrowserJSEvent jsEvent = createJsEvent(config, AppConfig4.getWebViewType());
            if (jsEvent != null && jsEvent instanceof X5WebBrowserJSEvent) {
                X5JSWebViewActivity.start(context, targetUrl, jsEvent, config.showBackButton, config.showProgress,
                        config.showTitleBar, config.listener);
            } else {
                JSWebViewActivity.start(context, targetUrl, jsEvent, config.showBackButton,
                        config.showProgress, config.showTitleBar, config.listener);
            }
        } else {
            BaseWebBrowserOptions newOptions = pickOptions(config, AppConfig4.getWebViewType());
            // The options did not match the web view type, so the activity is chosen by type alone
            // and started with null options.
            if (newOptions == null) {
                if (AppConfig4.getWebViewType() == 1) {
                    X5JSWebViewActivity.start(context, targetUrl, createJsEvent(config, 1), (X5WebBrowserOptions) newOptions);
                } else {
                    JSWebViewActivity.start(context, targetUrl, createJsEvent(config, 0), (WebBrowserOptions) newOptions);
                }
            } else {
                // Matching options decide the activity, and createJsEvent is given the same type
                // so event and options agree.
                if (newOptions instanceof X5WebBrowserOptions) {
                    X5JSWebViewActivity.start(context, targetUrl, createJsEvent(config, 1), (X5WebBrowserOptions) newOptions);
                } else {
                    JSWebViewActivity.start(context, targetUrl, createJsEvent(config, 0), (WebBrowserOptions) newOptions);
                }
            }
        }
    }

    /**
     * Keeps the config's event only if it fits the web view type; otherwise it makes a new one.
     * For type 1 a null or WebBrowserJSEvent is replaced by an X5WebBrowserJSEvent; for any other
     * type a null or X5 event is replaced by a WebBrowserJSEvent. The result is never null.
     */
    private static BaseWebBrowserJSEvent createJsEvent(WebBrowserConfig config, int webviewType) {
        BaseWebBrowserJSEvent jsEvent = config.jsEvent;
        switch (webviewType) {
            default:
                if (jsEvent == null || jsEvent instanceof X5WebBrowserJSEvent) {
                    jsEvent = new WebBrowserJSEvent();
                }
                break;
            case 1:
                if (jsEvent == null || jsEvent instanceof WebBrowserJSEvent) {
                    jsEvent = new X5WebBrowserJSEvent();
                }
                break;
        }
        return jsEvent;
    }

    /**
     * Returns the config's options only when their class fits the type: X5WebBrowserOptions for
     * type 1, WebBrowserOptions for any other. Otherwise it returns null.
     */
    private static BaseWebBrowserOptions pickOptions(WebBrowserConfig config, int webViewType) {
        BaseWebBrowserOptions newOptions = null;
        switch (webViewType) {
            case 1:
                if (config.options != null && config.options instanceof X5WebBrowserOptions) {
                    newOptions = (X5WebBrowserOptions) config.options;
                }
                break;
            default:
                if (config.options != null && config.options instanceof WebBrowserOptions) {
                    newOptions = (WebBrowserOptions) config.options;
                }
                break;
        }
        return newOptions;
    }

    private static void showDownloadDialog(final Context context, final String targetUrl, final View splashView) {
        // The splash is paused so it does not move on while the user decides.
        if (splashView instanceof DSPSplashView) {
            ((DSPSplashView) splashView).pause();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(context.getResources().getString(R.string.splash_dialog_msg_download));
        builder.setPositiveButton(context.getResources().getString(R.string.btn_ok), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                installApk(context, targetUrl);
                closeSplash(splashView);
                finishInnerPage(context);
            }
        });
        builder.setNegativeButton(context.getResources().getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                closeSplash(splashView);
                finishInnerPage(context);
            }
        });
        // Not cancelable, so the dialog ends only through one of the two buttons. Both close the
        // splash and the inner page, and only OK starts the download.
        builder.setCancelable(false);
        builder.create().show();
    }

    private static void closeSplash(View splashView) {
        // A null view fails instanceof, so closing is skipped for null or any other view type.
        if (null != splashView && splashView instanceof DSPSplashView) {
            ((DSPSplashView) splashView).dismissSplash();
        }
    }

    private static void finishInnerPage(Context context) {
        // Only the inner page activity is finished; any other context is left running.
        if (context instanceof DSPInnerPageActivity) {
            ((DSPInnerPageActivity) context).finish();
        }
    }

    /**
     * The stored key is cacheKey followed by filterKey. For example oid "42" with "merge_template"
     * becomes "merge_template42".
     */
    public static void putCache(String filterKey, String cacheKey, String json) {
        DspPrefs.putString(cacheKey + filterKey, json);
    }

    public static <T> T getCache(String filterKey, String cacheKey, Class<T> clazz) {
        // A missing or empty entry returns null without parsing.
        String json = DspPrefs.getString(cacheKey + filterKey, "");
        if (!TextUtils.isEmpty(json)) {
            return JsonUtils2.fromJson(json, clazz);
        } else {
            return null;
        }

    }


    /**
     * A random UUID is hashed with MD5 and cut to its first ID_LENGTH characters, giving a fresh
     * id on each call.
     */
    public static String generateId() {
        String key = UUID.randomUUID().toString();
        key = CryptoHelper.md5(key);
        return key.substring(0, ID_LENGTH);
    }

    public static long currentTime() {
        return System.currentTimeMillis();
    }

    public static String formatTime(long timestamp) {
        return DateUtils2.formatTimestamp(timestamp);
    }

    /**
     * Null becomes "", anything else becomes its String.valueOf form with outer whitespace
     * trimmed.
     */
    public static String toTrimmedString(Object v) {
        if (null == v)
            return "";
        return String.valueOf(v).trim();
    }

    /**
     * One item per map entry, in the LinkedHashMap's insertion order. The key is the title, the
     * value is the link, and each item gets a new random id as subtitle. Device fields are then
     * filled with picture version 2.
     */
    public static AppDeviceInfo buildRequestBody(Context context, String adType, LinkedHashMap<String, String> urls, String viewSize) {
        AppDeviceInfo deviceInfo = new AppDeviceInfo();
        deviceInfo.setLabel(adType);
        deviceInfo.setItems(new ArrayList<AppDeviceInfo.DeviceItem>());

        Set<String> titles = urls.keySet();
        for (String title : titles) {
            AppDeviceInfo.DeviceItem deviceItem = new AppDeviceInfo.DeviceItem();
            deviceItem.setTitle(title);
            deviceItem.setLink(urls.get(title));
            deviceItem.setSubtitle(generateId());
            deviceInfo.getItems().add(deviceItem);
        }
        fillDeviceInfo(context, deviceInfo, viewSize, true);
        return deviceInfo;
    }

    public static AdRequestParams createRequest(Context context, String sid, String label, String viewSize, boolean isHighDef) {
        // The request id is saved under "request" followed by the sid before the request is built,
        // so the latest id for each sid can be read back later.
        String reqId = generateId();

        // store reqId in pref.
        DspPrefs.putString("request" + sid, reqId);

        AdRequestParams requestParams = new AdRequestParams();
        requestParams.setSID(sid);
        requestParams.setReqId(reqId);
        requestParams.setCarrier(DeviceUtils.getMCCMNC(context));
        requestParams.setMac(DeviceInfo2.getWifiMac(context));
        // A null label is sent as an empty string.
        if (label == null) {
            label = "";
        }
        requestParams.setLabel(label);
        fillDeviceInfo(context, requestParams, viewSize, isHighDef);
        return requestParams;
    }

    /**
     * Always asks for picture version 2, through the high-definition flag.
     */
    @NonNull
    public static AdRequestParams createDefaultRequest(Context context, String sid, String type, String viewSize) {
        return createRequest(context, sid, type, viewSize, true);
    }

    /**
     * The flag gives picture version 2 when true and 1 when false. With no known location,
     * longitude and latitude are 0. The timestamp is taken at fill time, not at send time.
     */
    public static void fillDeviceInfo(Context context, DeviceInfo3 request, String viewSize, boolean isPicVersion) {
        Location location = DeviceInfo2.getLocation(context);
        if (isPicVersion) {
            request.setPicVersion(2);
        } else {
            request.setPicVersion(1);
        }
        request.setDID(DeviceInfo2.getDeviceId(context));
        request.setHJID(AppConfig4.getHjId());
        request.setResolution(DeviceInfo2.getScreenSize().toString());
        request.setAppKey(AppConfig4.getAppKey());
        request.setBrand(DeviceInfo2.getBrand());
        request.setModel(DeviceInfo2.getModel());
        request.setNetwork(DeviceInfo2.getNetwork(context).getName());
        request.setIMEI(DeviceInfo2.getImei(context));
        request.setVersion(DeviceInfo2.getAppVersion(context));
        request.setLongitude(null != location ? location.getLongitude() : 0);
        request.setLatitude(null != location ? location.getLatitude() : 0);
        request.setChannel(AppConfig4.getChannel());
        request.setOS(android.os.Build.VERSION.RELEASE);
        request.setPlatform(DeviceInfo2.getPlatform());
        request.setTimestamp(currentTime());
        request.setSize(viewSize);
    }

    public static void cacheMergedTemplate(DSPEntity response, String oid) {
        // Caching needs the full data and ad chain, a positive sid, and an ad type equal to "1".
        // The JSON and its save time are both stored per oid so loadCachedTemplate can check their
        // age.
        if (null != response
                && null != response.getData()
                && null != response.getData().getAd()
                && 0 < response.getData().getAd().getSid()
                && TextUtils.equals(response.getData().getAd().getAdType(), String.valueOf(1))) {
            putCache(oid, "merge_template", JsonUtils2.toJson(response));
            DspPrefs.putString("merge_time" + oid, String.valueOf(System.currentTimeMillis()));
        }
    }

    public static DSPEntity loadCachedTemplate(Context context, String oid) {
        long lastLoadTime = 0;
        try {
            // A missing or non-numeric save time leaves 0, the epoch, so the same-day check below
            // fails.
            lastLoadTime = Long.parseLong(DspPrefs.getString("merge_time" + oid, ""));

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        Date date1 = new Date(lastLoadTime);
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);
        int day1 = cal1.get(Calendar.DAY_OF_YEAR);
        int year1 = cal1.get(Calendar.YEAR);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(new Date());
        int day2 = cal2.get(Calendar.DAY_OF_YEAR);
        int year2 = cal2.get(Calendar.YEAR);

        // The cache counts only on the same day of year and the same year as now.
        if (day1 == day2 && year1 == year2) {
            DSPEntity response = AdUtils.getCache(oid, "merge_template", DSPEntity.class);
            if (null != response && null != response.getData()) {
                // With images, the entity is returned only if the first image is already in
                // ImageManager's cache; otherwise null is returned. Without images it is returned
                // as is.
                if (null != response.getData().getAd().getImgList()
                        && 0 < response.getData().getAd().getImgList().size()
                ) {
                    String url = response.getData().getAd().getImgList().get(0).getUrl();
                    boolean isExisted = ImageManager.getInstance(context).hasImageDefault(url);
                    if (isExisted) {
                        return response;
                    } else {
                        Logger.info("cached url is not existed.");
                    }
                } else {
                    return response;
                }
            }
        }
        return null;
    }

    /**
     * Uses a text size of 7.
     */
    public static void addAdLabel(Context context, int position, int padding, int drawableId, int color, ViewGroup parent) {
        addAdLabelWithSize(context, position, padding, drawableId, color, parent, 7);
    }

    /**
     * Adds a 22x12 dp label with 1 dp padding and a margin of padding dp on each side. The layout
     * params are RelativeLayout ones, so the parent is used as a RelativeLayout.
     */
    public static void addAdLabelWithSize(Context context, int position, int padding, int drawableId, int color, ViewGroup parent, int textSize) {
        TextView adLabel = new TextView(context);
        adLabel.setText(R.string.ad);
        adLabel.setTextColor(color);
        adLabel.setGravity(Gravity.CENTER);
        adLabel.setTextSize(textSize);
        adLabel.setBackgroundResource(drawableId);
        adLabel.setPadding(ScreenUtils3.dpToPx(context, 1),
                ScreenUtils3.dpToPx(context, 1),
                ScreenUtils3.dpToPx(context, 1),
                ScreenUtils3.dpToPx(context, 1));

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtils3.dpToPx(context, 22),
                ScreenUtils3.dpToPx(context, 12));
        int margin = ScreenUtils3.dpToPx(context, padding);
        params.setMargins(margin, margin, margin, margin);
        // Positions 1 to 9 form a 3x3 grid read row by row: 1 top-left, 5 center, 9 bottom-right.
        // Any other value adds no rule, so RelativeLayout puts the label at its default top-left
        // spot.
        switch (position) {
            case 1:
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                break;
            case 2:
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                break;
            case 3:
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                break;
            case 4:
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                break;
            case 5:
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                break;
            case 6:
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                break;
            case 7:
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                break;
            case 8:
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                break;
            case 9:
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                break;
            default:
                break;
        }

        parent.addView(adLabel, params);
    }

    /**
     * 字符串转 px
     */
    public static int parseDimension(String dimension, Context context) {
        // Null or empty gives 0. Suffixes "dip" and "dp" go through dpToPixels, "sp" through
        // toPixelsByUnit, and "px" or no suffix are parsed as a whole number. For example "12dp"
        // is stripped to the number part and then converted from dp.
        if (!TextUtils.isEmpty(dimension)) {
            if (dimension.endsWith("dip")) {
                return ViewLayoutHelper.dpToPixels(context, ViewLayoutHelper.stripSuffix(dimension, "dip"));
            } else if (dimension.endsWith("dp")) {
                return ViewLayoutHelper.dpToPixels(context, ViewLayoutHelper.stripSuffix(dimension, "dp"));
            } else if (dimension.endsWith("sp")) {
                return ViewLayoutHelper.toPixelsByUnit(context, ViewLayoutHelper.stripSuffix(dimension, "sp"));
            } else if (dimension.endsWith("px")) {
                return ViewLayoutHelper.parseIntDimension(ViewLayoutHelper.stripSuffix(dimension, "px"));

            }
            //默认为px
            else {
                return ViewLayoutHelper.parseIntDimension(dimension);
            }
        }
        return 0;
    }
}

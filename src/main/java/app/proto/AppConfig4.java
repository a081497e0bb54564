package app.proto;

import android.app.Application;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.quavivik.dsp.journal.DSPJournalService;
import com.quavivik.dsp.views.innerpage.DSPInnerPageActivity;
import com.quavivik.dsp.views.innerpage.DSPInnerPageOptions;
import com.quavivik.dsp.views.splash.ForegroundBackgroundHelper;
import com.quavivik.framework.env.HJEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class AppConfig4 {
    public static final int STATUS_RUNNING = 1;

    public static final int STATUS_STOPPED = 0;
    private static String appId;

    private static Context appContext;

    private static long mockTimeMillis;

    private static String appKey;

    private static String channel;

    private static boolean testMode;

    private static HashMap<String, String> extras = new HashMap<String, String>();

    private static HashMap<String, String> labels = new HashMap<String, String>();

    private static int mode = STATUS_STOPPED;

    private static final String TAG = "DSPSDK";

    /**
     * 全局初始化方法
     *
     * @param application
     * @param appId       应用的appid
     * @param channel     应用的渠道名称
     * @param appKey      应用的appKey
     */
    @MethodTag
    public static void init(Application application, String appId, String channel, String appKey) {
        // Only the application is checked; appId, channel and appKey may be null.
        if (application == null) throw new IllegalArgumentException("Application should not be null");
        AppConfig4.appId = appId;
        AppConfig4.channel = channel;
        AppConfig4.appKey = appKey;
        // Stored before the journal and helpers below are started, since they may read it through
        // getContext.
        AppConfig4.appContext = application;
        DSPJournalService.initJournal(appContext, appId, channel, appKey);

        Logger.info(TAG, "process:" + Process.myPid() + "," + Process.myTid() + "," + Process.myUid());
        ForegroundBackgroundHelper.registerForegroundListener(application);
        // Runs last, once context and keys are set.
        TransactionFlusher.flushTransactions(application);
    }

    /**
     * 获取应用启动是传入的application context
     */
    public static Context getContext() {
        return appContext;
    }

    public static String getChannel() {
        return AppConfig4.channel;
    }

    public static String getAppId() {
        return AppConfig4.appId;
    }

    public static long getMockTime() {
        return mockTimeMillis;
    }

    public static HJEnvironment getEnvironment() {
        // Falls back to ENV_RELEASE until AppConfig5 has been initialised.
        if (AppConfig5.getInstance().isInitialized()) {
            return AppConfig5.getInstance().getEnvironment();
        }
        return HJEnvironment.ENV_RELEASE;
    }

    @MethodTag
    public static void setMockTime(long mockTimeMillis) {
        AppConfig4.mockTimeMillis = mockTimeMillis;
        // Uses appContext, so calling this before init passes a null context.
        DSPJournalService.updateUserId(appContext, mockTimeMillis);
    }

    public static String getAppKey() {
        return appKey;
    }

    /**
     * The user id the journal logs (b4): the value setMockTime hands to DSPJournalService.updateUserId.
     */
    public static long getHjId() {
        return mockTimeMillis;
    }

    /**
     * Keeps the label (like tags) an ad position asks its ads with.
     */
    public static void record(String id, String label) {
        if (!TextUtils.isEmpty(id))
            labels.put(id, label);
    }

    /**
     * The label recorded for an ad position, or null.
     */
    public static String getSign(String id) {
        return labels.get(id);
    }

    /**
     * 1 opens ad pages in the X5 browser, anything else in the system WebView one; the app runs X5.
     */
    public static int getWebViewType() {
        return 1;
    }

    /**
     * 设置是否为测试环境
     *
     * @param isTest 是否为测试模式
     */
    public static void setTestMode(boolean isTest) {
        testMode = isTest;
    }

    /**
     * 是否为测试模式
     */
    public static boolean isTestMode() {
        return testMode;
    }

    /**
     * open DSPInnerPageActivity
     */
    public static void openInnerPage(Context object, String url, DSPInnerPageOptions options) {
        DSPInnerPageActivity.open(object, url, options);
    }

    /**
     * 开始日志收集
     */
    public static void startJournal() {
        BatchModeSwitch.enable();
    }

    /**
     * 结束日志收集
     */
    public static void stopJournal() {
        BatchModeSwitch.disable();
    }

    /**
     * put key value, the value is trimmed
     *
     * @param key   ignored when empty
     * @param value couldn't be null
     */
    public static void putExtra(String key, String value) {
        // Trims the value; a null value throws NullPointerException, and an empty key is silently
        // ignored.
        if (!TextUtils.isEmpty(key))
            extras.put(key, TextUtils.isEmpty(value.trim()) ? "" : value.trim());
    }

    /**
     * get value from extras which put by putExtra
     *
     * @param key key couldn't be null
     * @return the value in extras
     */
    public static String getExtra(String key) {
        // An empty key or a key that was never stored gives null.
        if (!TextUtils.isEmpty(key) && extras.containsKey(key))
            return extras.get(key);
        return null;

    }

    public static void setMode(int mode) {
        AppConfig4.mode = mode;
    }

    public static int getMode() {
        return AppConfig4.mode;
    }

    public static void writeMockTime(Context context, Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String str = format.format(date);
        // "yyyy-MM-dd HH:mm:ss" becomes ISO-style "yyyy-MM-ddTHH:mm:ss".
        str = str.replace(" ", "T");
        Log.e("DSP", "started, formatted => " + str);
        File f = new File(context.getFilesDir(), ".mocktime");
        try {
            // Write failures are swallowed; the writer is always closed.
            FileWriter writer = new FileWriter(f);
            try {
                writer.write(str);
                writer.flush();
            } finally {
                writer.close();
            }
        } catch (Throwable e) {
        }
    }

    public static void clearMockTime(Context context) {
        File f = new File(context.getFilesDir(), ".mocktime");
        // Keeps retrying until the file is gone; if deletion keeps failing, this never returns.
        while (f.exists()) {
            f.delete();
        }
        Log.e("DSP", "stopped");
    }
}

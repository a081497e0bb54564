/*
 * Keeps, per app, a record of the process id the app had when the record was written and a mode
 * value, and answers later questions from that record. Records live in one HideEventCache under a
 * key built from package name and app id, stored as a JSON object with the pid as a string and the
 * mode as an int. saveHideEvent writes, removeHideEvent and clearHideEvents delete, and
 * hasHideEvent, isAppRelaunch and getHideMode read. All callers share one instance and one lazily
 * created cache.
 */
package app.proto;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.appmarket.component.buoycircle.api.AppInfo;
import com.huawei.appmarket.component.buoycircle.impl.utils.PackageManagerHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class HideEventManager {
    private static final String TAG = "BuoyHideCacheManager";

    /**
     * 隐藏事件存储文件名称
     */
    private static final String CACHE_NAME = "buoyHideEvent";

    /**
     * The constant HIDE_PID_KEY.
     */
    private static final String HIDE_PID_KEY = "hide_pid_key";

    /**
     * The constant HIDE_MODE_KEY_NAME.
     */
    private static final String HIDE_MODE_KEY_NAME = "hide_mode_key";

    /**
     * MODE_NONE, value 0, is what getHideMode returns when no mode can be read.
     */
    public static final int MODE_NONE = 0;
    public static final int MODE_HIDE = 1;
    public static final int MODE_RELAUNCH = 2;

    private static HideEventManager instance;

    /**
     * Created on first use by getEventCache from whichever context arrives first; all later calls
     * reuse it regardless of the context they pass.
     */
    private HideEventCache eventCache;

    /**
     * get singleton instance.
     *
     * @return HideEventManager 单例
     */
    public static synchronized HideEventManager getInstance() {
        // Lazy creation under the class lock, so concurrent first calls still end up with one
        // instance.
        if (instance == null) {
            instance = new HideEventManager();
        }
        return instance;
    }

    /**
     * 保存隐藏事件
     *
     * @param context  context
     * @param appInfo  AppInfo
     * @param hideMode app的隐藏模式
     */
    public void saveHideEvent(Context context, AppInfo appInfo, int hideMode) {
        if (context == null || appInfo == null) {
            BuoyLogger.warn(TAG, "saveHideBuoyEvent, params invalid");
            return;
        }
        String pkgName = appInfo.getPackageName();
        // pkgName对应的活动进程PId
        int pid = getPid(context, pkgName);
        // For package "com.example.app" and app id "42" the key is "com.example.app42".
        String key = buildHideKey(appInfo);
        if (!TextUtils.isEmpty(key)) {
            try {
                JSONObject json = new JSONObject();
                // Stored as a string because isAppRelaunch compares it with String.valueOf of the
                // current pid.
                json.put(HIDE_PID_KEY, String.valueOf(pid));
                json.put(HIDE_MODE_KEY_NAME, hideMode);
                HideEventCache cache = getEventCache(context);
                cache.put(key, json.toString());
                BuoyLogger.info(TAG, "saveHideBuoyEvent,packageName = " + pkgName + ",appId = " + appInfo.getAppId());
            } catch (JSONException e) {
                BuoyLogger.warn(TAG, "saveHideBuoyEvent,meet JSONException");
            }

        }

    }

    private String buildHideKey(AppInfo appInfo) {

        // Returning null for a null appInfo lets hasHideEvent and isAppRelaunch build the key
        // before their own null checks.
        if (appInfo != null) {
           // The key is getPackageName() followed directly by getAppId(), with no separator between them.
           return appInfo.getPackageName() + appInfo.getAppId();
        }

        return null;
    }

    /**
     * 删除隐藏事件
     *
     * @param context context
     * @param appInfo AppInfo
     */
    public void removeHideEvent(Context context, AppInfo appInfo) {
        if (context == null || appInfo == null) {
            BuoyLogger.info(TAG, "removeHideBuoyEvent failed,context=null?" + (context == null)
                    + ",appInfo=null?" + (appInfo == null));
            return;
        }
        String key = buildHideKey(appInfo);
        getEventCache(context).remove(key);
    }

    /**
     * 是否有隐藏事件
     *
     * @param context context
     * @param appInfo AppInfo
     * @return hasHideEvent true 有隐藏事件，false 无隐藏事件
     */
    public boolean hasHideEvent(Context context, AppInfo appInfo) {
        String key = buildHideKey(appInfo);
        if (appInfo == null || context == null || TextUtils.isEmpty(key)) {
            BuoyLogger.warn(TAG, "context = " + context + ",BuoyHideKey = " + key);
            return false;
        }
        String value = getEventCache(context).get(key);

        // Any non-empty stored value counts; its JSON content is not inspected here.
        if (!TextUtils.isEmpty(value)) {
            BuoyLogger.warn(TAG, "the app has hide event, app info = " + appInfo.toString());
            return true;
        }

        return false;
    }

    /**
     * pkg 是否在后台被重新拉起
     *
     * @param context context
     * @param appInfo AppInfo
     * @return isRelaunch true 重被新拉起，false 未被重新拉起
     */
    public boolean isAppRelaunch(Context context, AppInfo appInfo) {
        String key = buildHideKey(appInfo);
        if (appInfo == null || context == null || TextUtils.isEmpty(key)) {
            BuoyLogger.warn(TAG, "context = " + context + ",BuoyHideKey = " + key);
            return false;
        }
        String cachedHideEvent = getEventCache(context).get(key);

        String cachePid;
        try {
            // A record that cannot be parsed, or has no pid field, is reported as not relaunched.
            JSONObject json = new JSONObject(cachedHideEvent);
            cachePid = json.getString(HIDE_PID_KEY);
        } catch (JSONException e) {
            BuoyLogger.info(TAG, "isAppRelaunch, meet exception");
            return false;
        }
        if (TextUtils.isEmpty(cachePid)) {
            BuoyLogger.info(TAG, "not has hide event, return app not relaunch");
            return false;
        }

        String pkgName = appInfo.getPackageName();
        String currentPid = String.valueOf(getPid(context, pkgName));

        // A matching pid means the process seen at save time is still the current one: saved
        // "4321" with current pid 4321 gives false, while current pid 5678 gives true.
        if (cachePid.equals(currentPid)) {
            BuoyLogger.info(TAG, "has hide event, package name = " + pkgName + ",cachePid=" + cachePid + ",currentPid" + currentPid);
            return false;
        }
        BuoyLogger.info(TAG, "has hide event, package name = " + pkgName + ",cachePid=" + cachePid + ",currentPid" + currentPid);
        return true;


    }

    private int getPid(Context context, String pkgName) {
        return PackageManagerHelper.getPid(context, pkgName);
    }

    /**
     * clear cache key
     *
     * @param context context
     */
    public void clearHideEvents(Context context) {
        if (context == null) {
            return;
        }
        getEventCache(context).clear();
    }

    /**
     * get the hide event cacha
     *
     * @param context context
     * @return HideEventCache
     */
    private HideEventCache getEventCache(Context context) {
        if (eventCache == null) {
            eventCache = new HideEventCache(context, CACHE_NAME);
        }
        return eventCache;
    }
    /**
     * 获取隐藏模式
     *
     * @param context context
     * @param pkgName String
     * @param hideKeyPre String
     * @return hideMode integer
     */
    public int getHideMode(Context context, String pkgName, String hideKeyPre) {
        // The key is the caller's prefix followed by the package name, so prefix "p" with package
        // "com.x" looks up "pcom.x".
        String key = hideKeyPre + pkgName;
        if (context == null || TextUtils.isEmpty(key)) {
            BuoyLogger.warn(TAG, "context = " + context + ",BuoyHideKey = " + key);
            return MODE_NONE;
        }
        // Stays 0, the MODE_NONE value, when the record cannot be parsed or has no mode field.
        int hideMode = 0;
        String cachedHideEvent = getEventCache(context).get(key);
        try {
            JSONObject json = new JSONObject(cachedHideEvent);
            hideMode = json.getInt(HIDE_MODE_KEY_NAME);
        } catch (JSONException e) {
            BuoyLogger.info(TAG, "isAppRelaunch, meet exception");

        }

        return hideMode;
    }
}

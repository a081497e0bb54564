/*
 * Routes analytics calls to one BIApi implementation held by a process-wide singleton. register or
 * initDispatcher stores that implementation, and initDispatcher also records a channel string.
 * getApi and getApiByKey both return the same stored instance, after first setting the given key
 * on it. If nothing has been registered when a lookup happens, a fallback is installed whose
 * methods only log an error. Because the key is written onto the single shared instance, getAppKey
 * reflects whichever lookup ran most recently.
 */
package app.proto;

import android.content.Context;

import com.quavivik.bisdk.api.model.BICommonData;
import com.quavivik.bisdk.api.model.BIData;
import com.quavivik.bisdk.api.model.BIExtraData;
import com.quavivik.common.preference.PreferenceHelper;

import java.io.File;
import java.util.HashMap;

public class BIDispatcher {
    /**
     * Created eagerly when the class loads, so every static entry point always has a dispatcher to
     * delegate to.
     */
    private static volatile BIDispatcher INSTANCE = new BIDispatcher();
    /**
     * Stays null until initDispatcher runs; register alone never sets it.
     */
    private static volatile String biChannel;
    /**
     * Null until register is called; getApiForSession replaces null with noOpApi, so
     * register(null) also leads back to the fallback.
     */
    private BIApi currentApi;
    private HashMap<String, BIApi> apiMap = new HashMap<>();
    // Fallback used until a real BIApi is registered; every call only logs a warning.
    private BIApi noOpApi = new BIApi() {
        @Override
        public void init(Context context) {
            logMissingRegistration();
        }

        private void logMissingRegistration() {
            Logger.e("Maybe you do not use BIInject.getInstance.registerBIApi.");
        }

        @Override
        public void recordAppStart(Context context) {
            logMissingRegistration();
        }

        @Override
        public void recordActivity(String str) {
            logMissingRegistration();
        }

        @Override
        public void recordDefaultData(Context context) {
            logMissingRegistration();
        }

        @Override
        public void recordData(Context context, BIData biData) {
            logMissingRegistration();
        }

        @Override
        public void recordSimple(String str) {
            logMissingRegistration();
        }

        @Override
        public void recordEvent(String str, String str2) {
            logMissingRegistration();
        }

        @Override
        public void recordEventWithData(String str, BIData biData) {
            logMissingRegistration();
        }

        @Override
        public void recordJournal(Context context, BIData biData) {
            logMissingRegistration();
        }

        @Override
        public void recordRaw(Context context, String str, long j, long j2, String str2, int i, String str3, String str4) {
            logMissingRegistration();
        }

        @Override
        public void recordLog(Context context, BIData biData) {
            logMissingRegistration();
        }

        @Override
        public void recordCommon(Context context, BIData biData) {
            logMissingRegistration();
        }

        @Override
        public void setUserId(String str) {
            logMissingRegistration();
        }

        @Override
        public void setUploadFilter(String str) {
            logMissingRegistration();
        }

        @Override
        public String getVersion() {
            logMissingRegistration();
            return null;
        }

        @Override
        public void uploadFile(Context context, String str, File file, UploadCallback<BIResponse> uploadCallback) {
            logMissingRegistration();
        }

        @Override
        public BICommonData getCommonData(Context context) {
            logMissingRegistration();
            return null;
        }

        @Override
        public BIExtraData getExtraData(Context context) {
            logMissingRegistration();
            return null;
        }

        @Override
        public String getDeprecatedKey() {
            logMissingRegistration();
            return null;
        }

        // Ignores the key and returns an empty string without logging, so the lookups, which call
        // setAppKey on every use, produce no warning for this step.
        @Override
        public void setAppKey(String str) {
        }

        @Override
        public String getAppKey() {
            return "";
        }
    };

    private BIDispatcher() {
    }

    public static void register(BIApi biApi) {
        INSTANCE.setCurrentApi(biApi);
    }

    /**
     * The implementation is registered before the channel is stored.
     */
    public static void initDispatcher(BIApi biApi, String str) {
        register(biApi);
        biChannel = str;
    }

    public static BIApi getApi() {
        return INSTANCE.getDefaultApi();
    }

    /**
     * Returns the shared implementation, not a per-key instance; the key is only passed through
     * setAppKey.
     */
    public static BIApi getApiByKey(String str) {
        return INSTANCE.getApiForSession(str);
    }

    private void setCurrentApi(BIApi biApi) {
        this.currentApi = biApi;
    }

    /**
     * Uses an empty key, so calling getApi() after getApiByKey("a") leaves the shared
     * implementation's key as "".
     */
    private BIApi getDefaultApi() {
        return getApiForSession("");
    }

    /**
     * Synchronized so the null check, the fallback install and the key assignment happen together
     * for concurrent callers.
     */
    private synchronized BIApi getApiForSession(String str) {
        if (this.currentApi == null) {
            this.currentApi = this.noOpApi;
        }
        this.currentApi.setAppKey(str);
        return this.currentApi;
    }

    public static String getBiChannel() {
        return biChannel;
    }

    /**
     * Reads the "bi_session_save" preference and returns "" when it has never been saved.
     */
    public static String getSavedSession(Context context) {
        return PreferenceHelper.getInstance(context).getString("bi_session_save", "");
    }
}

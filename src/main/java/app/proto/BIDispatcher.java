package app.proto;

import android.content.Context;

import com.quavivik.bisdk.api.model.BICommonData;
import com.quavivik.bisdk.api.model.BIData;
import com.quavivik.bisdk.api.model.BIExtraData;
import com.quavivik.common.preference.PreferenceHelper;

import java.io.File;
import java.util.HashMap;

public class BIDispatcher {
    private static volatile BIDispatcher INSTANCE = new BIDispatcher();
    private static volatile String sessionId;
    private BIApi currentApi;
    private HashMap<String, BIApi> apiMap = new HashMap<>();
    // Fallback used until a real BIApi is registered; every call only logs a warning.
    private BIApi noOpApi = new BIApi() {
        @Override
        public void initialize(Context context) {
            logMissingRegistration();
        }

        private void logMissingRegistration() {
            Logger.e("Maybe you do not use BIInject.getInstance.registerBIApi.");
        }

        @Override
        public void release(Context context) {
            logMissingRegistration();
        }

        @Override
        public void clearSession(String str) {
            logMissingRegistration();
        }

        @Override
        public void pause(Context context) {
            logMissingRegistration();
        }

        @Override
        public void logEvent(Context context, BIData biData) {
            logMissingRegistration();
        }

        @Override
        public void setSession(String str) {
            logMissingRegistration();
        }

        @Override
        public void setValue(String str, String str2) {
            logMissingRegistration();
        }

        @Override
        public void logKeyedEvent(String str, BIData biData) {
            logMissingRegistration();
        }

        @Override
        public void logDataEvent(Context context, BIData biData) {
            logMissingRegistration();
        }

        @Override
        public void recordDetail(Context context, String str, long j, long j2, String str2, int i, String str3, String str4) {
            logMissingRegistration();
        }

        @Override
        public void recordData(Context context, BIData biData) {
            logMissingRegistration();
        }

        @Override
        public void saveData(Context context, BIData biData) {
            logMissingRegistration();
        }

        @Override
        public void removeKey(String str) {
            logMissingRegistration();
        }

        @Override
        public void removeItem(String str) {
            logMissingRegistration();
        }

        @Override
        public String getToken() {
            logMissingRegistration();
            return null;
        }

        @Override
        public void upload(Context context, String str, File file, UploadCallback<BIResponse> uploadCallback) {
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
        public String getKey() {
            logMissingRegistration();
            return null;
        }

        @Override
        public void setOwner(String str) {
        }

        @Override
        public String getSafeKey() {
            return "";
        }
    };

    private BIDispatcher() {
    }

    public static void register(BIApi biApi) {
        INSTANCE.setCurrentApi(biApi);
    }

    public static void register(BIApi biApi, String str) {
        register(biApi);
        sessionId = str;
    }

    public static BIApi getApi() {
        return INSTANCE.getDefaultApi();
    }

    public static BIApi getApiByKey(String str) {
        return INSTANCE.getApiForSession(str);
    }

    private void setCurrentApi(BIApi biApi) {
        this.currentApi = biApi;
    }

    private BIApi getDefaultApi() {
        return getApiForSession("");
    }

    private synchronized BIApi getApiForSession(String str) {
        if (this.currentApi == null) {
            this.currentApi = this.noOpApi;
        }
        this.currentApi.setOwner(str);
        return this.currentApi;
    }

    public static String getSessionId() {
        return sessionId;
    }

    public static String getSavedSession(Context context) {
        return PreferenceHelper.getInstance(context).getString("bi_session_save", "");
    }
}

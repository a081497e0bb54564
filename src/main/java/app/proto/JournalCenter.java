package app.proto;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.quavivik.common.preference.PreferenceHelper;
import com.quavivik.restvolley.webapi.request.PostRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Transport and device facts of the journals: posts a journal's data to its action on the log
 * server (as the content form field, or multipart with files), and per journal name a tracker of
 * the device ids and the last known location.
 */
public class JournalCenter {
    /** The app config (AppConfig2) that holds the release log server; absent, the release host. */
    public static final String LOG_SERVER_CONFIG = "bi_log_server_url";
    private static final String LOG_SERVER_URL = "https://logs.example/";
    private static final Map<String, Tracker> trackers = new HashMap<>();

    public static <T> void post(Context context, String action, String data, Class<T> type, RequestCallback2<T> callback) {
        new PostRequest(context).url(logServerUrl() + action)
                .addParams(JournalUploader2.KEY_CONTENT, data)
                .execute(type, callback);
    }

    public static <T> void postMultipart(Context context, String action, Map<String, Object> params, Class<T> type, RequestCallback2<T> callback) {
        PostRequest request = new PostRequest(context).url(logServerUrl() + action);
        for (Map.Entry<String, Object> param : params.entrySet()) {
            request.addParams(param.getKey(), param.getValue());
        }
        request.paramsToMultipartEntity().execute(type, callback);
    }

    private static String logServerUrl() {
        return AppConfig2.getInstance().getConfigOrDefault(LOG_SERVER_CONFIG, LOG_SERVER_URL);
    }

    /** The app's BI app key (the ANS_APPKEY meta-data). */
    public static String getAppKey(Context context) {
        return ConfigReader.getConfigValue(context, BiStorageKeys.ANS_APPKEY);
    }

    public static synchronized Tracker getTracker(String name) {
        Tracker tracker = trackers.get(name);
        if (tracker == null) {
            tracker = new Tracker(name);
            trackers.put(name, tracker);
        }
        return tracker;
    }

    /** Device facts of one journal: its install id and token (kept in preferences), the Wi-Fi MAC and the last location. */
    public static class Tracker {
        private final String name;

        Tracker(String name) {
            this.name = name;
        }

        public String getBiId(Context context) {
            return storedId(context, name + "_id");
        }

        public String getBiToken(Context context) {
            return storedId(context, name + "_token");
        }

        @SuppressLint("HardwareIds")
        public String getMac(Context context) {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return wifi == null || wifi.getConnectionInfo() == null ? "" : wifi.getConnectionInfo().getMacAddress();
        }

        /** The phone's IMEI; empty when the app may not read it. */
        @SuppressLint({"HardwareIds", "MissingPermission"})
        public String getImei(Context context) {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            try {
                String imei = telephony == null ? null : telephony.getDeviceId();
                return imei == null ? "" : imei;
            } catch (SecurityException notAllowed) {
                return "";
            }
        }

        @SuppressLint({"HardwareIds", "MissingPermission"})
        public String getSerial(Context context) {
            return Build.getSerial();
        }

        @SuppressLint("MissingPermission")
        public Location getLastLocation(Context context) {
            if (context.checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return null;
            }
            LocationManager locations = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            return locations == null ? null : locations.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }

        private static String storedId(Context context, String key) {
            PreferenceHelper preferences = PreferenceHelper.getInstance(context);
            String id = preferences.getString(key, "");
            if (id.isEmpty()) {
                id = UUID.randomUUID().toString();
                preferences.putString(key, id);
            }
            return id;
        }
    }
}

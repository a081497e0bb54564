/*
 * Classifies the device's active network, either as a yes/no connectivity answer or as a rough
 * speed grade. getNetworkType reads ConnectivityManager's active NetworkInfo and tests it in a
 * fixed order: connected, Wi-Fi, mobile behind a proxy, then plain mobile. Plain mobile links are
 * graded through SUBTYPE_LEVEL_MAP, which the static block fills once at class load. The
 * Context-taking availability methods all end in isNetworkAvailable(Context), which, like the
 * NetworkInfo overload, reduces to the null-safe private isConnected.
 */
package app.proto;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class NetworkUtils {

    public static final int NETWORK_WIFI = 10;

    public static final int NETWORK_EVDO = 5;

    public static final int NETWORK_2G = 2;

    public static final int NETWORK_3G = 3;

    public static final int NETWORK_DISCONNECTED = -1;

    /**
     * Fallback grade for any connected network the checks below cannot rank further, and the grade
     * the map gives the older mobile subtypes.
     */
    public static final int NETWORK_CONNECTED = 1;

    // 代理
    public static final int NETWORK_PROXY = 0;

    /**
     * Mobile subtypes mapped to speed levels; note the levels are shifted one step down from the
     * trailing comments, e.g. UMTS maps to NETWORK_2G.
     */
    private static final Map<Integer, Integer> SUBTYPE_LEVEL_MAP = new HashMap<Integer, Integer>();

    /**
     * Subtype numbers given directly so they work where the platform constants are absent.
     */
    private static final int IWLAN_SUBTYPE = 18;
    private static final int LTE_SUBTYPE = 19;
    private static final int TD_SCDMA_SUBTYPE = 17;
    private static final int GSM_SUBTYPE = 16;

    static {
        SUBTYPE_LEVEL_MAP.put(TelephonyManager.NETWORK_TYPE_UNKNOWN, NETWORK_CONNECTED);
        SUBTYPE_LEVEL_MAP.put(TelephonyManager.NETWORK_TYPE_GPRS, NETWORK_CONNECTED); // 2G
        SUBTYPE_LEVEL_MAP.put(TelephonyManager.NETWORK_TYPE_CDMA, NETWORK_CONNECTED); // 2G
        SUBTYPE_LEVEL_MAP.put(TelephonyManager.NETWORK_TYPE_EDGE, NETWORK_CONNECTED); // 2G
        SUBTYPE_LEVEL_MAP.put(TelephonyManager.NETWORK_TYPE_UMTS, NETWORK_2G); // 3G
        SUBTYPE_LEVEL_MAP.put(TelephonyManager.NETWORK_TYPE_1xRTT, NETWORK_CONNECTED); // 2G
        SUBTYPE_LEVEL_MAP.put(TelephonyManager.NETWORK_TYPE_EVDO_0, NETWORK_2G); // 3G
        SUBTYPE_LEVEL_MAP.put(TelephonyManager.NETWORK_TYPE_EVDO_A, NETWORK_2G); // 3G
        SUBTYPE_LEVEL_MAP.put(TelephonyManager.NETWORK_TYPE_EVDO_B, NETWORK_2G); // 3G
        SUBTYPE_LEVEL_MAP.put(TelephonyManager.NETWORK_TYPE_EHRPD, NETWORK_2G); // 3G to
        // 4G
        // 而EHRPD是3GPP2的数据接入方式，可称为3.5G,介于3G，4G之间的过渡技术
        SUBTYPE_LEVEL_MAP.put(TelephonyManager.NETWORK_TYPE_IDEN, NETWORK_CONNECTED); // 2G
        SUBTYPE_LEVEL_MAP.put(TelephonyManager.NETWORK_TYPE_HSDPA, NETWORK_2G); // 3G
        SUBTYPE_LEVEL_MAP.put(TelephonyManager.NETWORK_TYPE_HSPA, NETWORK_2G); // 3G
        SUBTYPE_LEVEL_MAP.put(TelephonyManager.NETWORK_TYPE_HSPAP, NETWORK_2G); // 3G
        SUBTYPE_LEVEL_MAP.put(TelephonyManager.NETWORK_TYPE_HSUPA, NETWORK_2G); // 3G
        SUBTYPE_LEVEL_MAP.put(TelephonyManager.NETWORK_TYPE_GSM, NETWORK_CONNECTED); // 2G
        SUBTYPE_LEVEL_MAP.put(TD_SCDMA_SUBTYPE, NETWORK_2G); // 3G
        SUBTYPE_LEVEL_MAP.put(TelephonyManager.NETWORK_TYPE_LTE, NETWORK_3G); // 4G
        // 注意：ExtendedNetWorkType.IWLAN 等于18 怀疑是IWLANE字样，表示无线局域网
        SUBTYPE_LEVEL_MAP.put(IWLAN_SUBTYPE, NETWORK_3G); // Wifi +
        // 4G
        SUBTYPE_LEVEL_MAP.put(LTE_SUBTYPE, NETWORK_3G); // 4G
    }

    /**
     * 获取当前网络类型
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active; isConnected treats that as
        // disconnected, so the later branches can assume non-null info.
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        int networkType;

        if (!isConnected(info)) {
            networkType = NETWORK_DISCONNECTED;
        } else if (isWifi(info)) {
            networkType = NETWORK_WIFI;
        } else if (isProxyMobile(info)) {
            networkType = NETWORK_PROXY;
        } else if (isMobile(info)) {
            // Example: a connected LTE link with no default proxy host yields NETWORK_3G (3); a
            // subtype the static block never put yields null and falls back to NETWORK_CONNECTED
            // (1).
            Integer level = SUBTYPE_LEVEL_MAP.get(getSubtype(info));
            networkType = (level != null) ? level.intValue() : NETWORK_CONNECTED;
        } else {
            // A network that is connected but neither Wi-Fi nor mobile, such as Ethernet, gets the
            // plain connected grade.
            networkType = NETWORK_CONNECTED;
        }
        return networkType;
    }

    /**
     * Returns 0 for null info, which maps to NETWORK_TYPE_UNKNOWN.
     */
    private static int getSubtype(NetworkInfo networkInfo) {
        int subtype = 0;
        if (networkInfo != null) {
            subtype = networkInfo.getSubtype();
        }
        return subtype;
    }

    public static NetworkInfo getActiveNetworkInfo2(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }

    /**
     * Returns whatever ConnectivityManager reports, null when no network is active;
     * NetworkStatusHelper checks for that null before it calls isWifi.
     */
    public static NetworkInfo getActiveNetworkInfo(Context context) {
        return getActiveNetworkInfo2(context);
    }

    public static boolean isNetworkAvailable(NetworkInfo networkInfo) {
        return isConnected(networkInfo);
    }

    /**
     * Alias of isNetworkAvailable(Context), as are isConnected, isAvailable and
     * hasAnyNetworkConnection below; all give the same answer.
     */
    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isAvailable(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean hasAnyNetworkConnection(Context context) {
        return isNetworkAvailable(context);
    }

    /** The network type doubles as its quality level: disconnected -1 < proxy 0 < 2G ... < Wi-Fi 10. */
    public static int getNetworkLevel(Context context) {
        return getNetworkType(context);
    }

    /**
     * Connected here means the active NetworkInfo exists and its isConnected() is true, so a
     * network that is still connecting counts as unavailable.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return isConnected(cm.getActiveNetworkInfo());
    }

    private static boolean isConnected(NetworkInfo networkInfo) {
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Needs non-null info; callers check isConnected first.
     */
    private static boolean isMobile(NetworkInfo networkInfo) {
        return (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE);
    }

    private static boolean isProxyMobile(NetworkInfo networkInfo) {
        // The default host comes from android.net.Proxy; a null or empty host means no proxy, and
        // the link is then treated as ordinary mobile.
        return isMobile(networkInfo) && !TextUtils.isEmpty(Proxy.getDefaultHost());
    }

    /**
     * Throws on null info; callers must check it first.
     */
    public static boolean isWifi(NetworkInfo networkInfo) {
        return (networkInfo.getType() == ConnectivityManager.TYPE_WIFI);
    }
}

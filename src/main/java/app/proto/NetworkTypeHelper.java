/*
 * Reports the current network as "wifi", as the mobile network's extra info string, as "offline"
 * or as "unknown".
 */
package app.proto;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

public class NetworkTypeHelper {
    private static final String WIFI = "wifi";
    private static final String UNKNOWN = "unknown";
    private static final String OFFLINE = "offline";  //离线状态

    /**
     * 获取当前网络类型：wifi，或移动网络的附加信息
     */
    @SuppressLint("DefaultLocale")
    public static String getNetworkType(Context context) {
        // Stays "offline" when the context is null, the permission is missing or no active network
        // or type name is found.
        String netType = OFFLINE;
        // 无网络权限为offline，获取失败，返回unknown
        if (context == null || !DeviceInfo4.hasPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)) {
            return netType;
        }

        NetworkInfo networkInfo;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null && cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().getTypeName() != null) {
                // Lowercased so that a type name such as "WIFI" matches the constant.
                netType = cm.getActiveNetworkInfo().getTypeName().toLowerCase();

                if (TextUtils.isEmpty(netType) || !netType.equals(WIFI)) {
                    // Any active network not named wifi is described by the mobile network's extra
                    // info instead of its type name.
                    networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    netType = networkInfo.getExtraInfo();
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            return UNKNOWN;
        }
        return netType;
    }
}

/*
 * Reads the BSSID of the current Wi-Fi connection after a permission check, and reports a fixed
 * SDK version string.
 */
package app.proto;

import android.Manifest;
import android.content.Context;
import android.net.wifi.WifiManager;

public class WifiInfoHelper {
    /**
     * 获取当前连接WiFi的BSSID
     *
     * @return BSSID，无权限或获取失败时为空字符串
     */
    @RequiredPermission(value = "android.permission.ACCESS_WIFI_STATE")
    public static String getWifiBssid(Context context) {
        // Stays "" when the context is null, the permission is missing, there is no connection
        // info or an exception is caught.
        String result = "";
        try {
            if (context != null && DeviceInfo4.hasPermission(context, Manifest.permission.ACCESS_WIFI_STATE)) {
                // Uses the application context to get the Wi-Fi service.
                WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                if (wifi != null && wifi.getConnectionInfo() != null) {
                    result = wifi.getConnectionInfo().getBSSID();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取SDK当前版本
     *
     * @return sdk版本号
     */
    static String getSdkVersion() {
        // Hard-coded, so it changes only when this literal is edited.
        return "5.4.2.8";
    }
}

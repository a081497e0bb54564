package app.proto;

import android.content.Context;
import android.net.NetworkInfo;

/**
 * The network state a web page asks for: "wifi", "mobile", or "none" when there is no connection.
 */
public class NetworkStatusHelper {

    public static String getNetworkStatus(Context context) {
        NetworkInfo info = NetworkUtils.getActiveNetworkInfo(context);
        if (info == null || !NetworkUtils.isNetworkAvailable(info)) {
            return "none";
        }
        return NetworkUtils.isWifi(info) ? "wifi" : "mobile";
    }
}

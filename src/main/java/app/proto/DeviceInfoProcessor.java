/*
 * Answers a JS request for device details. It gathers the device id, root state, package name, app
 * version, channel, phone model, network state, OS version and screen size, and sends them in one
 * success response to the given callback under the key constants declared here.
 */
package app.proto;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import com.quavivik.common.util.DeviceUtils;
import com.quavivik.js.BaseJSModelData;

public class DeviceInfoProcessor implements JSActionHandler
{
    /**
     * Response field names; changing one changes the key the page receives.
     */
    public static final String DEVICE_ID_KEY      = "device_id";
    public static final String IS_ROOTED_KEY      = "is_rooted";
    public static final String PACKAGE_NAME_KEY   = "package_name";
    public static final String VERSION_KEY        = "version";
    public static final String CHANNEL_KEY        = "channel";
    public static final String PHONE_MODEL_KEY    = "phone_model";
    public static final String NETWORK_KEY        = "network";
    public static final String SYSTEM_VERSION_KEY = "system_version";
    public static final String SCREEN_RESOLUTION_KEY    = "screen_resolution";          // 1920*1080

    @Override
    public void process(Context context, BaseJSModelData data, String callbackName,
            JSCallback jsCallback)
    {
        // Stays empty unless the context is an Activity, because the metrics are read through the
        // Activity's window manager.
        String resolution = "";
        if (context instanceof Activity) {
            DisplayMetrics displaysMetrics = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displaysMetrics);
            int widthPixels = displaysMetrics.widthPixels;
            int heightPixels = displaysMetrics.heightPixels;
            // Width comes first: a screen 1080 wide and 1920 high gives "1080*1920".
            resolution = "" + widthPixels + "*" + heightPixels;
        }

        String device_id = DeviceUtils.getDeviceID(context);
        boolean is_rooted = DeviceUtils.isRooted();
        String package_name = DeviceUtils.getPackageName(context);
        String version = DeviceUtils.getVersionName(context);
        // The channel field carries the app name from AppConfig5.
        String channel = AppConfig5.getInstance().getAppName();
        String phone_model = DeviceUtils.getDeviceName();
        String network = NetworkStatusHelper.getNetworkStatus(context);
        String system_version = DeviceUtils.getOSVersionAndSDKVersion();
        // is_rooted goes in as a boolean; every other value is a string.
        String response = JSResponseBuilder.create().code(0).message("success")
                .put(DEVICE_ID_KEY, device_id)
                .put(IS_ROOTED_KEY, is_rooted)
                .put(PACKAGE_NAME_KEY, package_name)
                .put(VERSION_KEY, version)
                .put(CHANNEL_KEY, channel)
                .put(PHONE_MODEL_KEY, phone_model)
                .put(NETWORK_KEY, network)
                .put(SYSTEM_VERSION_KEY, system_version)
                .put(SCREEN_RESOLUTION_KEY, resolution)
                .build();
        JSBridge.callJSMethod(jsCallback, callbackName, response);
    }
}

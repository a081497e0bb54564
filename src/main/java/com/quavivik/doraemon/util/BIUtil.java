/*
 * Sends one analytics event under the given key, with app name, version, channel and the update
 * entry's package name, version and force flag as string parameters.
 */
package com.quavivik.doraemon.util;

import android.content.Context;

import com.quavivik.common.util.DeviceUtils;
import com.quavivik.doraemon.R;
import com.quavivik.doraemon.model.HJResourceUpdateModel;

import java.util.HashMap;
import java.util.Map;

import app.proto.AppConfig5;
import app.proto.BiTracker;

public class BIUtil {
    public static void upload( Context context, String biKey, HJResourceUpdateModel model){
        HashMap<String, String> maps = new HashMap<>();
        maps.put( "app_name", context.getString( R.string.app_name ) );
        // Joins version name and code with a dot, e.g. name 3.2 and code 45 give 3.2.45.
        maps.put( "app_version", DeviceUtils.getVersionName(context) + "." +DeviceUtils.getVersionCode(context));
        maps.put( "app_channel", AppConfig5.getInstance().getAppName());
        maps.put( "package_name", model.getName() );
        maps.put( "package_version", model.getVersion());
        maps.put( "is_force",model.isForce() ? "1" :"0");

        BiTracker.getInstance().trackContextWithParams(context,biKey, maps );

    }
}

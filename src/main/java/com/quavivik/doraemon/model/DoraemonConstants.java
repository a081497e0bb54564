/*
 * Builds the root folder names for offline packages: one under the app's internal files directory,
 * ending with a separator, and one relative to the assets root.
 */
package com.quavivik.doraemon.model;

import android.content.Context;

import java.io.File;

import app.proto.Logger;

/**
 * @Description：Hybrid容器的一些配置
 */

public class DoraemonConstants {

    /**
     * 离线包根目录
     */
    public static final String DORAEMON = "doraemon";

    /**
     * 获取离线包的存储路径
     *
     * @param context context
     * @return 返回离线包的存储路径
     */
    public static String getOfflineFilePath( Context context ) {
        // Logs at error level on every call, printing both the absolute and the plain form of the
        // files directory.
        Logger.e("a_path:"+context.getApplicationContext().getFilesDir().getAbsolutePath()+",b_path:"+context.getApplicationContext().getFilesDir().getPath());
        return context.getApplicationContext().getFilesDir().getPath() + File.separator + DORAEMON + File.separator;
    }

    /**
     * 获取离线包在asset中的路径
     *
     * @param context context
     * @return 返回离线包在asset中的路径
     */
    public static String getAssetFilePath( Context context ) {
        return DORAEMON + File.separator;
    }



}

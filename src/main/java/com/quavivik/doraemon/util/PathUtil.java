/*
 * Builds storage paths and preference keys for a resource from its type name and its name. The
 * current key and the current version key are built the same way, so both name the same preference
 * entry, and the version-type key only appends the word type to it.
 */
package com.quavivik.doraemon.util;

import android.content.Context;
import android.support.annotation.NonNull;

import com.quavivik.doraemon.model.HJKitResource;

import java.io.File;

/**
 * @Description：路径辅助
 */

public class PathUtil {
    public static final String TYPE = "type";

    private static final String UNDER_LINE = "_";

    @NonNull
    public static String getCurrentPreferenceKey( HJKitResource resource ) {

        // E.g. type hybrid and name Home give current_doraemon_hybrid_home; unlike the helpers
        // below, a null resource or type throws here.
        return "current_doraemon_" + resource.getHJKitResourceType().getName() + UNDER_LINE
                + resource.getLowerCaseName();
    }

    @NonNull
    public static String getDoraemonFolderPath( Context context ) {
        // A null context gives an empty path instead of throwing; the folder is not created here.
        if ( context == null ) {
            return "";
        }
        return context.getApplicationContext().getFilesDir().getAbsolutePath() + File.separator + "doraemon";
    }

    @NonNull
    public static String getAssetResourcePath( HJKitResource HJKitResource ) {
        if ( HJKitResource == null ) {
            return "";
        }
        // Relative to the assets root, e.g. doraemon/config/settings for a config resource named
        // Settings.
        return "doraemon" + File.separator + HJKitResource.getHJKitResourceType().getName() + File.separator + HJKitResource.getLowerCaseName();
    }

    public static String getPreferenceKeyOfAssetFolderHistory(HJKitResource  resource) {
        if(null==resource||null==resource.getHJKitResourceType()){
            return "";
        }
        // Uses the name as given, not lowercased, with no separators, e.g. type patch and name Fix
        // give patchFixasset_history.
        return resource.getHJKitResourceType().getName()+resource.getOriginalName()+"asset_history";
    }

    public static String getPreferenceKeyOfDataDataFolderHistory( HJKitResource HJKitResource ) {
        if(null==HJKitResource||null==HJKitResource.getHJKitResourceType()){
            return "";
        }
        return HJKitResource.getHJKitResourceType().getName()+HJKitResource.getOriginalName()+"data_history";
    }
    /**
     * @Description  获取某个版本的类型
     */
    public static String getPreferenceKeyOfCurrentVersionType( HJKitResource HJKitResource ) {
        if(null==HJKitResource||null==HJKitResource.getHJKitResourceType()){
            return "";
        }
        // TYPE is appended right after the name, e.g. current_doraemon_hybrid_hometype.
        return "current_doraemon_" + HJKitResource.getHJKitResourceType().getName() + UNDER_LINE
                + HJKitResource.getLowerCaseName()+ TYPE;
    }


    /**
     * @Description 获取当前版本
     */
    public static String getPreferenceKeyOfCurrentVersion( HJKitResource HJKitResource) {
        if(null==HJKitResource||null==HJKitResource.getHJKitResourceType()){
            return "";
        }
        return "current_doraemon_" + HJKitResource.getHJKitResourceType().getName() + UNDER_LINE
                + HJKitResource.getLowerCaseName();
    }

}

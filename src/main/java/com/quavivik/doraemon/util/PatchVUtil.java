/*
 * Stores and reads the current patch version as one string in a private preferences file, so each
 * write replaces the last.
 */
package com.quavivik.doraemon.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * @Description：记录补丁包的版本
 */

public class PatchVUtil {
    private static final String SP_KEY="patch_version";
    private static final String CUR_PATCH_KEY="current_patch_version";

    public static void putPatchVersion(Context context,String version){
        SharedPreferences pre=context.getSharedPreferences(SP_KEY,Context.MODE_PRIVATE);
        SharedPreferences.Editor edit=pre.edit();
        edit.putString(CUR_PATCH_KEY,version);
        // apply writes to disk in the background, but a read in the same process already sees the
        // new value.
        edit.apply();
    }

    public static String getPatchVersion(Context context){
        SharedPreferences pre=context.getSharedPreferences(SP_KEY,Context.MODE_PRIVATE);
        return pre.getString(CUR_PATCH_KEY,null);
    }

}

/*
 * Reads APK assets as a raw stream, as a single string, or as a directory listing. I/O errors are
 * printed and turned into null or empty results.
 */
package com.quavivik.browser.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Assets工具类
 */

public class AssetUtils {

    /**
     * 取得assets文件流
     */
    public static InputStream getFromAssets(Context context, String assetPath) {
        // Returns null when opening fails; otherwise the caller must close the returned stream.
        InputStream in = null;
        try {
            in = context.getResources().getAssets().open(assetPath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return in;
    }

    public static String getStringFromAssets(Context context, String assetPath) {
        // Lines are joined with no separator, so "a\nb" becomes "ab". Result is assigned only
        // after the whole file is read, so any failure, even partway through, returns an empty
        // string rather than null.
        String Result = "";
        try (InputStreamReader inputReader = new InputStreamReader(context
                    .getResources().getAssets().open(assetPath));
             BufferedReader bufReader = new BufferedReader(inputReader)) {
            String line = "";
            String Result1 = "";
            while ((line = bufReader.readLine()) != null)
                Result1 += line;
            Result = Result1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Result;
    }

    public String[] getfileListFromAssets(Context context, String assetPath) {
        String[] fileNames = null;
        AssetManager mAssetManager = context.getAssets();
        try {
            // Returns null if the listing throws.
            fileNames = mAssetManager.list(assetPath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return fileNames;
    }
}

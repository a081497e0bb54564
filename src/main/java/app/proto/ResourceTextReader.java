/*
 * Reads text from app assets or raw resources, either as one string or as a list of lines. All
 * four methods read through BufferedReader.readLine, so line terminators are removed, and they
 * return null for a null context, a blank asset name or an IOException.
 */
package app.proto;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class ResourceTextReader {
    public static String readAssetAsString(Context context, String fileName) {
        // These checks return null, the same value used for read errors, so callers cannot tell
        // the two cases apart.
        if (context == null || StringUtils2.isBlank(fileName)) {
            return null;
        }
        String result = "";
        StringBuilder sb = new StringBuilder(result);
        String str;
        try {
            // On an exception the close is skipped; the reader uses the platform default charset.
            InputStreamReader isr = new InputStreamReader(context.getResources().getAssets()
                                                                 .open(fileName)); // 所打开的相应的文件
            BufferedReader br = new BufferedReader(isr);
            // Lines are joined without separators, so an asset with lines a and b yields ab; an
            // empty asset yields an empty string rather than null.
            while ((str = br.readLine()) != null) {
                sb.append(str);
            }
            br.close();
            result = sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * Same line joining and null results as readAssetAsString, applied to a raw resource id
     * instead of an asset name.
     */
    public static String readRawAsString(Context context, int resId) {
        if (context == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        String str;
        try {
            InputStreamReader isr = new InputStreamReader(
                    context.getResources().openRawResource(resId));
            BufferedReader br = new BufferedReader(isr);
            while ((str = br.readLine()) != null) {
                sb.append(str);
            }
            br.close();
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static List<String> readAssetLines(Context context, String fileName) {
        if (context == null || StringUtils2.isBlank(fileName)) {
            return null;
        }
        // Each line becomes one element. A trailing newline adds no empty element, and an empty
        // asset gives an empty list rather than null.
        List<String> result = new ArrayList<>();
        String str;
        try {
            InputStreamReader isr = new InputStreamReader(context.getResources().getAssets()
                                                                 .open(fileName)); // 所打开的相应的文件
            BufferedReader br = new BufferedReader(isr);
            while ((str = br.readLine()) != null) {
                result.add(str);
            }
            br.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return result;
    }

    public static List<String> readRawLines(Context context, int resId) {
        if (context == null) {
            return null;
        }
        List<String> result = new ArrayList<>();
        String str;
        try {
            InputStreamReader isr = new InputStreamReader(context.getResources().openRawResource(resId));
            BufferedReader br = new BufferedReader(isr);
            while ((str = br.readLine()) != null) {
                result.add(str);
            }
            br.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return result;
    }
}

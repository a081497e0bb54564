/*
 * Saves an image offered by a web page into the Download folder of external storage and asks the
 * media scanner to index it. url2bitmap is the entry point: data URLs carrying base64 go to
 * base2bitmap, which writes the decoded bytes unchanged. Other URLs are fetched over HTTP, decoded
 * to a Bitmap and passed to save2Album. Both writers check the target with isInsideDir before
 * opening it and finish through onSaveSuccess. Errors during decoding, fetching or writing are
 * logged and not rethrown, so callers get no result.
 */
package com.quavivik.browser.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Base64;
import java.util.UUID;

import app.proto.Logger;

public class WebH5Utils {

    public static void base2bitmap(Context context, String path) {
        // The extension comes from the MIME type between the first "/" and the first ";", e.g.
        // "data:image/png;base64,..." gives "png"; an empty or "*" subtype falls back to "jpg".
        String typeS = path.substring(0, path.indexOf(";"));
        String type = typeS.substring(typeS.indexOf("/") + 1);

        if (type.equals("") || type.equals("*")) {
            type = "jpg";
        }

        // Skips the 7 characters of "base64," and strips URL-encoded line feeds, which the basic
        // decoder would reject as outside its alphabet.
        String base64 = path.substring(path.indexOf("base64,") + 7).replaceAll("%0A", "");

        try {
            byte[] bytes = Base64.getDecoder().decode(base64);
            File dir = new File(Environment.getExternalStorageDirectory(), "Download");
            if (!dir.exists()) {
                dir.mkdir();
            }
            // A random UUID name keeps repeated saves from overwriting each other.
            File file = new File(dir, UUID.randomUUID().toString() + "." + type);
            if (!isInsideDir(dir, file)) {
                throw new IOException("Invalid file name: " + file.getName());
            }
            try (FileOutputStream outputStream = new FileOutputStream(file)) {
                outputStream.write(bytes);
                outputStream.flush();
            }
            onSaveSuccess(context, file);
            Log.e("SaveImage", "图片保存成功");
        } catch (Throwable throwable) {
            Log.e("SaveImage", "图片保存失败: " + throwable.toString());
        }
    }

    public static void url2bitmap(Context context, String path) {
        if (path.contains("data:") && path.contains("base64,")) {
            base2bitmap(context, path);
        } else {
            try {
                URL url = new URL(path);

                URLConnection con = url.openConnection();
                // A content length of -1 (unknown) falls back to the default buffer size below.
                int size = ((HttpURLConnection) con).getContentLength();
                Bitmap bitmap;
                try {
                    con.connect();
                    try (InputStream is = con.getInputStream();
                         BufferedInputStream bis = size > 0 ? new BufferedInputStream(is, size) : new BufferedInputStream(is)) {
                        bitmap = BitmapFactory.decodeStream(bis);
                    }
                } finally {
                    ((HttpURLConnection) con).disconnect();
                }

                // decodeStream returns null for data it cannot decode, and then nothing is
                // written.
                if (bitmap != null) {
                    save2Album(context, path, bitmap);
                }
            } catch (Exception e) {
                Logger.d("kkkkkkkk", "图片保存失败");
                e.printStackTrace();
            }
        }
    }

    private static void save2Album(Context context, String imgUrl, Bitmap bitmap) {

        File dir = new File(Environment.getExternalStorageDirectory(), "Download");
        if (!dir.exists()) {
            dir.mkdir();
        }

        String[] imageNameInUrl = imgUrl.split("/");
        String fileName = imageNameInUrl[imageNameInUrl.length - 1];
        File file = new File(dir, fileName);
        try {
            if (!isInsideDir(dir, file)) {
                throw new IOException("Invalid file name: " + fileName);
            }
            try (FileOutputStream outputStream = new FileOutputStream(file)) {
                // The bitmap is re-encoded as JPEG at quality 100 whatever extension the name
                // carries.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                outputStream.flush();
            }
            onSaveSuccess(context, file);
        } catch (IOException e) {
            Logger.d("kkkkkkkk", "图片保存失败");
            e.printStackTrace();
        }
    }

    private static boolean isInsideDir(File dir, File file) throws IOException {
        // Canonical paths resolve ".." and links first; the added separator stops a sibling such
        // as "Download2" from passing the prefix test.
        String base = dir.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }

    private static void onSaveSuccess(Context context, File file) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        Logger.d("kkkkkkkk", "图片保存成功");
    }
}

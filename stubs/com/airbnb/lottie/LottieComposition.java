// Stand-in for Lottie 1.x's com.airbnb.lottie.LottieComposition: an animation read from its JSON (size, frame range, frame rate only; layers are not rendered).
package com.airbnb.lottie;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class LottieComposition {
    private final int width;
    private final int height;
    private final float startFrame;
    private final float endFrame;
    private final float frameRate;

    /**
     * Unlike Lottie, which also reads the layers, masks and images, this keeps only w, h, ip, op
     * and fr; a missing fr counts as 30.
     */
    private LottieComposition(JSONObject json) {
        width = json.optInt("w");
        height = json.optInt("h");
        startFrame = (float) json.optDouble("ip", 0);
        endFrame = (float) json.optDouble("op", 0);
        frameRate = (float) json.optDouble("fr", 30);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public long getDuration() {
        return (long) ((endFrame - startFrame) / frameRate * 1000);
    }

    public static class Factory {
        /**
         * Unlike Lottie, which loads the asset in a background task, this reads and parses the
         * asset on the caller's thread and only posts the result to the main thread; a read or
         * parse error gives the listener null.
         */
        public static void fromAssetFileName(Context context, String fileName, final OnCompositionLoadedListener listener) {
            LottieComposition composition;
            try (InputStream in = context.getAssets().open(fileName)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                composition = new LottieComposition(new JSONObject(out.toString("UTF-8")));
            } catch (IOException | JSONException e) {
                composition = null;
            }
            final LottieComposition result = composition;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onCompositionLoaded(result);
                }
            });
        }
    }
}

/*
 * Produces bitmaps from views and video frames and saves them as PNG files. requestCapture stores
 * one callback in a static field and broadcasts a capture intent. deliverCapture hands the next
 * bitmap to that callback once and then clears it; with no callback waiting, it recycles the
 * bitmap. extractVideoFrame reads a frame from a file. captureView copies a view's drawing cache,
 * drawVideoViews layers child video frames beneath an existing bitmap, and saveBitmap writes a
 * result under a time-based name.
 */
package app.proto;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.media.MediaMetadataRetriever;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.quavivik.ocs.playv5.ui.ele.EleVideoView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

public class VideoFrameGrabber {
    public final static String ACTION_CAPTURE = "hujiangclass.action.capture";

    public interface CaptureCallback {
        void onCaptured(Bitmap bitmap);
    }

    static CaptureCallback captureCallback;

    /**
     * Only one request can be pending. A second call before delivery replaces the first callback,
     * so the first is never called.
     */
    public static void requestCapture(Context context, CaptureCallback callback) {
        captureCallback = callback;
        context.sendBroadcast(new Intent(ACTION_CAPTURE));
    }

    public static void deliverCapture(Bitmap bitmap) {
        if (captureCallback != null) {
            captureCallback.onCaptured(bitmap);
            // Clearing makes delivery one-shot, so a later bitmap without a new request is
            // recycled.
            captureCallback = null;
        } else {
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
    }

    public static Bitmap extractVideoFrame(String videoPath, long starttime, long currentPostion, int width, int height) {
        MediaMetadataRetriever retriever = null;
        Bitmap bmp = null;
        retriever = new MediaMetadataRetriever();
        File f = new File(videoPath);

        FileInputStream inp = null;
        try {
            inp = new FileInputStream(f);
            // A positive starttime is passed as the byte offset into the file, so reading begins
            // partway in.
            if (starttime > 0) {
                retriever.setDataSource(inp.getFD(), starttime, f.length());
            } else {
                retriever.setDataSource(inp.getFD());
            }

            // getFrameAtTime takes microseconds, so 1500 becomes 1500000. OPTION_CLOSEST_SYNC
            // returns the nearest key frame, not the exact frame.
            currentPostion = currentPostion * 1000;
            Log.e("","currentPostion:" + currentPostion);
            bmp = retriever.getFrameAtTime(currentPostion, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inp != null) {
                try {
                    inp.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // release runs after failures too, so the retriever's native resources are freed.
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Log.e("","bmp:" + bmp);

        return bmp;
    }

    public static Bitmap captureView(View v, int width, int height) {
        Bitmap bitmap = null;
        // Non-positive sizes return null before any bitmap is allocated.
        if (width <= 0 || height <= 0) {
            return null;
        }
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        try {
            v.invalidate();
            // Turning the cache off and on drops any stale cache, so buildDrawingCache renders the
            // current state.
            v.setDrawingCacheEnabled(false);
            v.setDrawingCacheEnabled(true);
            v.buildDrawingCache();
            bitmap = v.getDrawingCache();
            // The cache bitmap belongs to the view and is freed by destroyDrawingCache, so a copy
            // is kept.
            Bitmap tmp = Bitmap.createBitmap(bitmap);
            bitmap = tmp;
            v.destroyDrawingCache();
            v.setDrawingCacheEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public static Bitmap drawVideoViews(ViewGroup viewgroup, Bitmap bitmap) {
        if (bitmap == null) {
           return null;
        }

        Paint paint = new Paint();
        Canvas canvas = new Canvas(bitmap);

        // DST_OVER draws each video frame behind the pixels already in the bitmap. The captured UI
        // stays on top, and video shows only where the bitmap is transparent.
        PorterDuff.Mode md = PorterDuff.Mode.DST_OVER;
        Xfermode mXfermode = new PorterDuffXfermode(md);
        paint.setXfermode(mXfermode);

        int childCount = viewgroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = viewgroup.getChildAt(i);
            // Only direct children are checked, so deeper video views are not drawn.
            if (child instanceof EleVideoView) {
                Bitmap videoBmp = ((EleVideoView) child).captureFrame();
                if (videoBmp != null) {
                    // getLeft/getTop are relative to viewgroup, so the bitmap must share that
                    // origin.
                    canvas.drawBitmap(videoBmp, child.getLeft(), child.getTop(), paint);
                }
            }
        }

        return bitmap;
    }

    public static String saveBitmap(Bitmap bitmap, String folder) {
        // 先创建截屏存放的文件夹
        File fold = new File(folder);
        if (!fold.exists()) {
            // mkdir creates only the last folder level. If the parent is missing, it fails, and
            // the isDirectory check below returns null.
            fold.mkdir();
        }

        String outp = null;
        if (bitmap == null || !fold.isDirectory()) {
            Log.e("","rt:" + outp);
            return outp;
        }
        long date = System.currentTimeMillis();
        // The name has second resolution and no year. A second save within the same second finds
        // the file existing and returns null.
        outp = folder + "/" + StringUtils3.formatDate(new Date(date), "MMddHHmmss") + ".png";

        File bf = new File(outp);
        if (!bf.exists()) {
            try {
                bf.createNewFile();
                FileOutputStream out = null;
                out = new FileOutputStream(bf);
                // PNG is lossless, so the quality value 90 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
                out.flush();
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
                outp = null;
            }
        } else {
            outp = null;
        }
        Log.e("","rt:" + outp);
        return outp;
    }
}

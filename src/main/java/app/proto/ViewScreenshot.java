/*
 * Captures a view hierarchy into an ARGB_8888 bitmap, optionally with some views made invisible
 * during the capture. capture draws the root through its own draw method, then walks the tree and
 * overlays TextureView and GLSurfaceView content, read from their buffers, at their screen
 * positions. captureAsync and saveToFile hide the given views and capture on the calling thread.
 * They then run an HttpTask that hands over or writes the bitmap and restores the saved
 * visibilities in both its success and error callbacks.
 */
package app.proto;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL10;

public class ViewScreenshot {
    private ViewScreenshot() {}

    public static Bitmap capture(View rootView, View[] hiddenViews) {
        if (rootView == null) {
            throw new IllegalArgumentException("Parameter rootView cannot be null.");
        }
        Bitmap screenshot = null;
        try {
            // createBitmap rejects a zero width or height, e.g. for a root not yet laid out, and
            // this method returns null in that case instead of throwing.
            screenshot = Bitmap.createBitmap(rootView.getWidth(), rootView.getHeight(), Bitmap.Config.ARGB_8888);
        } catch (IllegalArgumentException e) {
            return null;
        }
        drawViewTree(rootView, screenshot, hiddenViews);
        return screenshot;
    }

    public static void captureAsync(final View rootView, final View[] hiddenViews, final BitmapReadyListener listener) {
        // The views are hidden before the capture so they are left out of the drawing; the
        // returned array records their earlier visibility for restoring.
        final int[] visibilities = hideViews(hiddenViews);
        final Bitmap bitmap = capture(rootView, hiddenViews);
        new HttpTask()
        {
            @Override
            public Object doInBackground() throws Exception {
                // The bitmap is already captured, so the background step just returns it.
                return bitmap;
            }

            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                // Visibility is restored in both callbacks, so the hidden views come back
                // whichever way the task ends.
                restoreVisibility(hiddenViews, visibilities);
                if (listener != null) {
                    listener.onBitmapReady(o == null ? null : (Bitmap)o);
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
                restoreVisibility(hiddenViews, visibilities);
                if (listener != null) {
                    listener.onBitmapReady(null);
                }
            }
        }.execute();
    }

    public static void saveToFile(final View rootView, final View[] hiddenViews, final String path) {
        final int[] visibilities = hideViews(hiddenViews);
        final Bitmap bitmap = capture(rootView, hiddenViews);
        new HttpTask() {
            @Override
            public Object doInBackground() throws Exception {
                File file = new File(path);
                FileOutputStream out = null;
                try {
                    file.createNewFile();
                    out = new FileOutputStream(file);
                    // JPEG at quality 50 drops the alpha channel and trades detail for a smaller
                    // file.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
                    out.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                    // Rethrown after logging so the task ends in failure rather than success; a
                    // failed close below is only logged.
                    throw e;
                } finally {
                    try {
                        if (out != null){
                            out.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return null;
            }

            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                restoreVisibility(hiddenViews, visibilities);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
                restoreVisibility(hiddenViews, visibilities);
            }
        }.execute();
    }

    /**
     * Slot i keeps the earlier visibility of view i; for example, a GONE view, a null and a
     * VISIBLE view give [GONE, 0, VISIBLE]. Null entries are skipped, and a null array yields an
     * empty result.
     */
    private static int[] hideViews(View[] hiddenViews) {
        int[] visibilities;
        if (hiddenViews != null) {
            visibilities = new int[hiddenViews.length];
            for (int i = 0; i < hiddenViews.length; ++i) {
                if (hiddenViews[i] != null) {
                    visibilities[i] = hiddenViews[i].getVisibility();
                    hiddenViews[i].postInvalidate();
                    hiddenViews[i].setVisibility(View.INVISIBLE);
                }
            }
        } else {
            visibilities = new int[0];
        }
        return visibilities;
    }

    private static void restoreVisibility(View[] hiddenViews, int[] visibilities) {
        // Reads visibilities at the same positions hideViews filled, so both calls must receive
        // the same hiddenViews array.
        if (hiddenViews != null) {
            for (int i = 0; i < hiddenViews.length; i++) {
                if (hiddenViews[i] != null) {
                    hiddenViews[i].setVisibility(visibilities[i]);
                }
            }
        }
    }

    private static void drawViewTree(View rootView, Bitmap screenshot, View[] hiddenViews) {
        Canvas c = new Canvas(screenshot);
        rootView.postInvalidate();
        rootView.draw(c);
        // Surface views are placed by screen position, so the canvas is shifted to the root's origin.
        int[] rootLocation = new int[2];
        rootView.getLocationOnScreen(rootLocation);
        // For example, a root at screen (0, 80) places a surface at screen (0, 200) at row 120 of
        // the bitmap.
        c.translate(-rootLocation[0], -rootLocation[1]);
        drawChildren(rootView, c);
    }

    /**
     * Recurses depth first: each child's subtree is handled before the child itself is checked for
     * a TextureView or GLSurfaceView and overlaid.
     */
    private static ArrayList<View> drawChildren(View root, Canvas c) {
        if (!(root instanceof ViewGroup)) {
            ArrayList<View> vg = new ArrayList<View>();
            vg.add(root);
            return vg;
        } else {
            ArrayList<View> value = new ArrayList<View>();
            ViewGroup parent = (ViewGroup) root;
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);

                ArrayList<View> res = new ArrayList<View>();
                res.add(root);

                res.addAll(drawChildren(child,c));

                // TextureView exists only from ICE_CREAM_SANDWICH on, hence the version check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && child instanceof TextureView) {
                    drawTextureView((TextureView)child, c);
                }
                if (child instanceof GLSurfaceView) {
                    drawGLSurfaceView((GLSurfaceView)child, c);
                }
                value.addAll(res);
            }
            return value;
        }
    }

    private static void drawGLSurfaceView(final GLSurfaceView view, Canvas c) {
        // A view not attached to a window has no surface to read, so nothing is drawn.
        if (view.getWindowToken() == null) return;
        int x = 0;
        int y = 0;
        final int[] location = new int[2];
        view.getLocationOnScreen(location);
        x = location[0];
        y = location[1];
        final int width = view.getWidth();
        final int height = view.getHeight();
        final int[] rgb = new int[(height + 0) * width];
        final IntBuffer buffer = IntBuffer.wrap(rgb);
        buffer.position(0);
        final CountDownLatch count = new CountDownLatch(1);
        // GL calls must run on the view's GL thread, so the read is queued there while this thread
        // waits on the latch; this method must therefore not be called from that GL thread.
        view.queueEvent(new Runnable() {
            @Override
            public void run() {
                EGL10 egl = (EGL10) EGLContext.getEGL();
                egl.eglWaitGL();
                GL10 gl = (GL10) egl.eglGetCurrentContext().getGL();
                gl.glFinish();// should wait until gl thread finish
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Reads the whole view from the framebuffer's bottom-left corner into rgb through
                // the wrapped buffer.
                gl.glReadPixels(0, 0, width, height + 0, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, buffer);
                count.countDown();
            }
        });
        try {
            count.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        int[] buff = new int[width * height];

        int i = 0;
        for (int offset = 0; offset < height; offset += 1) {
            for (int x1 = 0; x1 < width; x1++) {
                int pixel = rgb[offset * width + x1];

                // Swaps bits 16 to 23 with bits 0 to 7 and keeps alpha and green; for example,
                // 0xFF0000FF becomes 0xFFFF0000, which is opaque red in ARGB.
                int b = (pixel >> 16) & 0xff;
                int r = (pixel << 16) & 0xff0000;
                int pix1 = (pixel & 0xff00ff00) | r | b;
                //The pixel buffer is flipped,so we need to adjust it.
                buff[(height - i - 1) * width + x1] = pix1;
            }
            // i counts source rows, so source row 0 is written to the last row; with height 100 it
            // lands at row 99.
            i++;
        }
        Bitmap surfaceBitmap = Bitmap.createBitmap(buff, width, height, Bitmap.Config.ARGB_8888);

        // Copy new bitmap onto older bitmap
        Paint paint = new Paint();
        // DST_ATOP keeps the pixels already drawn wherever they are opaque and shows the surface
        // only through transparent areas, so views drawn over the surface stay visible.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
        c.drawBitmap(surfaceBitmap, x, y, paint);
        surfaceBitmap.recycle();
    }

    private static void drawTextureView(TextureView view, Canvas c) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        // getBitmap returns null when the texture is not yet available, and in that case nothing
        // is drawn.
        Bitmap surfaceBitmap = view.getBitmap();
        if (surfaceBitmap != null) {
            Paint paint = new Paint();
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
            c.drawBitmap(surfaceBitmap, x, y, paint);

            surfaceBitmap.recycle();
        }
    }
}

/*
 * Renders a View hierarchy into an ARGB_8888 Bitmap, which is either handed to a callback or
 * written as a JPEG file. The async entry points first make the ignored views INVISIBLE and
 * remember their earlier visibility, run captureView inside an AsyncTask2, and restore visibility
 * in both onPostExecute and onError. captureView runs the root view's normal draw pass, then walks
 * the tree and adds TextureView and GLSurfaceView content read from their own sources: a
 * TextureView through getBitmap, and a GLSurfaceView by reading pixels on its GL thread while the
 * capturing thread waits on a latch.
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

/**
 * Utility class to take a screen shot of the current View
 */
public class ScreenCapture {

    private ScreenCapture() {
    }

    /**
     * Capture view asynchronously
     *
     * @param rootView   the root View
     * @param ignoreArr  views to be ignored
     * @param onResponse the callback
     */
    public static void captureBitmapAsync(final View rootView, final View[] ignoreArr, BitmapCallback2 onResponse) {
        final BitmapCallback2 callback = onResponse;

        // Visibilities are saved before the task starts, so the views hidden here stay hidden
        // until the capture finishes or fails.
        int[] visibilityArr = hideViews(ignoreArr);
        new AsyncTask2() {

            @Override
            public Object doInBackground() {
                return captureView(rootView);
            }

            @Override
            public void onPostExecute(Object bitmap) {
                super.onPostExecute(bitmap);
                restoreVisibility(ignoreArr, visibilityArr);
                if (callback != null) {
                    // The result is null when the root view has zero width or height, since
                    // captureView returns null then.
                    callback.onBitmapReady(bitmap == null ? null : (Bitmap) bitmap);
                }
            }

            @Override
            public void onError(int statusCode, String error) {
                super.onError(statusCode, error);
                restoreVisibility(ignoreArr, visibilityArr);
                if (callback != null) {
                    callback.onBitmapReady(null);
                }
            }
        }.execute();
    }

    public static void saveViewAsJpeg(final View rootView, final View[] ignoreArr, final String filePath) {
        int[] visibilityArr = hideViews(ignoreArr);
        new AsyncTask2() {

            @Override
            public Object doInBackground() {
                Bitmap bitmap = captureView(rootView);
                File file = new File(filePath);
                FileOutputStream out = null;
                try {
                    file.createNewFile();
                    out = new FileOutputStream(file);
                    // JPEG at quality 50 out of 100; createNewFile above makes the file first if
                    // it does not exist.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
                    out.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                return null;
            }

            @Override
            public void onPostExecute(Object object) {
                super.onPostExecute(object);
                restoreVisibility(ignoreArr, visibilityArr);
            }

            @Override
            public void onError(int statusCode, String error) {
                super.onError(statusCode, error);
                restoreVisibility(ignoreArr, visibilityArr);
            }
        }.execute();
    }

    private static int[] hideViews(View[] ignoreArr) {
        int[] resultArr;
        if (ignoreArr != null) {
            // The saved array has one slot per entry of ignoreArr, so restoreVisibility can match
            // them by index; a null entry leaves its slot at 0 and is skipped there too.
            resultArr = new int[ignoreArr.length];
            for (int i = 0; i < ignoreArr.length; i++) {
                if (ignoreArr[i] != null) {
                    resultArr[i] = ignoreArr[i].getVisibility();
                    ignoreArr[i].postInvalidate();
                    ignoreArr[i].setVisibility(View.INVISIBLE);
                }
            }
        } else {
            resultArr = new int[0];
        }
        return resultArr;
    }

    private static void restoreVisibility(View[] ignoreArr, int[] visibilityArr) {
        if (ignoreArr != null) {
            for (int i = 0; i < ignoreArr.length; i++) {
                if (ignoreArr[i] != null) {
                    ignoreArr[i].setVisibility(visibilityArr[i]);
                }
            }
        }
    }

    /**
     * Synchronously capture view
     *
     * @param rootView root view
     * @return bitmap
     */
    public static Bitmap captureView(View rootView) {
        if (rootView == null) {
            throw new IllegalArgumentException("Parameter rootView cannot be null.");
        }

        Bitmap bitmap;
        try {
            // Bitmap.createBitmap throws IllegalArgumentException for a width or height of 0, as
            // before the view is laid out, so the method returns null instead of a blank image.
            bitmap = Bitmap.createBitmap(
                    rootView.getWidth(),
                    rootView.getHeight(),
                    Bitmap.Config.ARGB_8888);
        } catch (IllegalArgumentException e) {
            return null;
        }

        drawViewToBitmap(rootView, bitmap);
        return bitmap;
    }

    private static void drawViewToBitmap(View view, Bitmap bitmap) {
        Canvas canvas = new Canvas(bitmap);

        view.postInvalidate();
        // Normal draw pass of the whole hierarchy; drawChildren adds the surface contents
        // afterwards.
        view.draw(canvas);

        // Shifts the canvas by the view's screen position so content drawn at screen coordinates
        // lands in the view-local bitmap.
        int[] rootLocation = new int[2];
        view.getLocationOnScreen(rootLocation);
        canvas.translate(-rootLocation[0], -rootLocation[1]);

        drawChildren(view, canvas);
    }

    /**
     * Depth-first walk: for each child it first recurses into that child's subtree, then draws the
     * child itself when it is a TextureView or GLSurfaceView. A view that is not a ViewGroup
     * returns at once.
     */
    private static ArrayList<View> drawChildren(View rootView, Canvas canvas) {
        ArrayList<View> ignoreViews = new ArrayList<>();

        if (!(rootView instanceof ViewGroup)) {
            ignoreViews.add(rootView);

            return ignoreViews;
        }

        ViewGroup rootViewGroup = (ViewGroup) rootView;

        for (int i = 0; i < rootViewGroup.getChildCount(); i++) {
            View v = rootViewGroup.getChildAt(i);

            ArrayList<View> viewPositions = new ArrayList<>();
            viewPositions.add(rootView);
            viewPositions.addAll(drawChildren(v, canvas));

            // textureview draw
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && v instanceof TextureView) {
                drawTextureView((TextureView) v, canvas);
            }
            // opengl draw
            if (v instanceof GLSurfaceView) {
                drawGLSurfaceView((GLSurfaceView) v, canvas);
            }

            ignoreViews.addAll(viewPositions);
        }

        return ignoreViews;
    }

    private static void drawGLSurfaceView(GLSurfaceView glSurfaceView, Canvas canvas) {
        // A view with no window token is not attached to a window and is skipped.
        if (glSurfaceView.getWindowToken() == null) {
            return;
        }

        final int[] location = new int[2];
        glSurfaceView.getLocationOnScreen(location);

        final int width = glSurfaceView.getWidth();
        final int height = glSurfaceView.getHeight();
        int x = location[0];
        int y = location[1];
        // One int per pixel; glReadPixels writes 4 bytes, R, G, B and A, into each int.
        int b[] = new int[(0 + height) * width];
        final IntBuffer ib = IntBuffer.wrap(b);
        ib.position(0);

        // The latch makes this thread wait until the queued Runnable has run on the GL thread;
        // countDown sits in a finally block, so a failing GL call still releases the wait.
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        //This runs in GLThread
        glSurfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                try {
                EGL10 egl = (EGL10) EGLContext.getEGL();
                egl.eglWaitGL();
                GL10 gl = (GL10) egl.eglGetCurrentContext().getGL();
                gl.glFinish();
                try {
                    Thread.sleep(200L);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
                // Reads the full width by height area from the bottom-left corner, which is GL's
                // origin, so row 0 of b is the bottom row of the surface.
                gl.glReadPixels(0, 0, width, (0 + height), GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, ib);
                } finally {
                    countDownLatch.countDown();
                }
            }
        });

        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        int bt[] = new int[width * height];
        // Rows are flipped: source row i goes to row height-1-i, turning GL's bottom-up order into
        // the bitmap's top-down order. k always equals i.
        for (int i = 0, k = 0; i < height; i++, k++) {
            for (int j = 0; j < width; j++) {
                int pix = b[i * width + j];
                // Swaps bits 0 to 7 with bits 16 to 23 and keeps the other two bytes, so
                // 0xAABBCCDD becomes 0xAADDCCBB. On a little-endian device this turns the RGBA
                // bytes from GL into the ARGB ints that Bitmap expects.
                int pb = (pix >> 16) & 0xff;
                int pr = (pix << 16) & 0xff0000;
                int pix1 = (pix & 0xff00ff00) | pr | pb;
                bt[(height - k - 1) * width + j] = pix1;
            }
        }

        Bitmap sb = Bitmap.createBitmap(bt, width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        // DST_ATOP keeps the pixels already on the canvas where they are opaque and shows the
        // surface image where they are transparent; the result takes the surface image's alpha.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
        // Drawn at screen coordinates; the canvas is already shifted by the root view's screen
        // position.
        canvas.drawBitmap(sb, x, y, paint);
        sb.recycle();
    }

    private static void drawTextureView(TextureView textureView, Canvas canvas) {
        final int[] location = new int[2];
        textureView.getLocationOnScreen(location);

        int x = location[0];
        int y = location[1];

        // getBitmap returns null when the texture is not yet available, and in that case nothing
        // is drawn.
        Bitmap bitmap = textureView.getBitmap();
        if (bitmap != null) {
            Paint paint = new Paint();
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
            canvas.drawBitmap(bitmap, x, y, paint);
            bitmap.recycle();
        }
    }
}

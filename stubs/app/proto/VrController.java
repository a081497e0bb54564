// Stand-in for the 360-degree video renderer the live room's relay pane uses (a VR library hidden
// under this app name, not in the tree): it renders flat, handing the view's own surface to the
// player, and passes touches on; the display, input, render and gyro settings are only kept.
package app.proto;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

public class VrController {

    public interface SurfaceCallback {
        void onSurfaceAvailable(Surface surface);
    }

    public interface GestureListener {
        void onTouch(MotionEvent e);
    }

    private SurfaceCallback surfaceCallback;
    private GestureListener gestureListener;
    private TextureView view;
    private Surface surface;
    private int displayMode;
    private int inputMode;
    private int renderMode;
    private boolean gyroEnabled;
    private boolean rendering;
    private boolean paused;
    private int videoWidth;
    private int videoHeight;

    public static VrController create(Context context) {
        return new VrController();
    }

    public VrController setSurfaceCallback(SurfaceCallback callback) {
        this.surfaceCallback = callback;
        return this;
    }

    public VrController setGestureListener(GestureListener listener) {
        this.gestureListener = listener;
        return this;
    }

    /** Renders into the view: its surface goes to the surface callback once it exists. */
    public VrController setView(TextureView textureView) {
        this.view = textureView;
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                surface = new Surface(texture);
                if (surfaceCallback != null) {
                    surfaceCallback.onSurfaceAvailable(surface);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                surface = null;
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
        textureView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (gestureListener != null) {
                    gestureListener.onTouch(event);
                }
                return true;
            }
        });
        return this;
    }

    public void setupDisplay(Context context, int mode) {
        displayMode = mode;
    }

    public void setupInput(Context context, int mode) {
        inputMode = mode;
    }

    public void setupRender(Context context, int mode) {
        renderMode = mode;
    }

    public void setGyroEnabled(boolean enabled) {
        gyroEnabled = enabled;
    }

    public void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
    }

    public void startRendering() {
        rendering = true;
    }

    public void resume(Context context) {
        paused = false;
    }

    public void pause(Context context) {
        paused = true;
    }

    public void destroy() {
        rendering = false;
        if (view != null) {
            view.setSurfaceTextureListener(null);
            view.setOnTouchListener(null);
            view = null;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }
}

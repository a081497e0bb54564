// Stand-in for DanmakuFlameMaster's master.flame.danmaku.ui.widget.DanmakuSurfaceView: a SurfaceView that scrolls each bullet
// from right to left over 4 s (divided by the speed factor) from its time on, driven by a main-thread clock.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

import java.util.HashSet;
import java.util.Set;

/**
 * Draws on the main thread through one Handler and stacks the bullets now on screen one per row in
 * time order. There is no collision layout, drawing cache, border or shadow, whereas
 * DanmakuFlameMaster draws on its own thread.
 */
public class DanmakuSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    private static final long DURATION_MS = 4000;
    private static final long FRAME_MS = 16;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final DanmakuTimer timer = new DanmakuTimer();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Set<BaseDanmaku> shown = new HashSet<>();
    private DrawHandler.Callback callback;
    private DanmakuContext context = DanmakuContext.create();
    private IDanmakus danmakus = new Danmakus();
    private boolean prepared;
    private boolean started;
    private boolean paused;
    private boolean visible = true;
    private boolean surfaceReady;
    private long baseUptime;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            tick();
        }
    };

    public DanmakuSurfaceView(Context context) {
        this(context, null);
    }

    public DanmakuSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DanmakuSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        getHolder().addCallback(this);
    }

    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    /**
     * Ignored here; the library uses this to turn its bitmap cache of bullets on or off.
     */
    public void enableDanmakuDrawingCache(boolean enable) {
    }

    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        context = config;
        parser.setConfig(config);
        danmakus = parser.getDanmakus();
        prepared = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onPrepared();
                }
            }
        });
    }

    public void addDanmaku(BaseDanmaku item) {
        danmakus.addItem(item);
    }

    public long getCurrentTime() {
        return timer.currMillisecond;
    }

    public void start() {
        seekInternal(0);
    }

    public void play() {
        start();
    }

    public void pause() {
        paused = true;
        handler.removeCallbacks(frame);
    }

    public void resume() {
        if (started && paused) {
            paused = false;
            baseUptime = SystemClock.uptimeMillis() - timer.currMillisecond;
            handler.post(frame);
        }
    }

    public void seekTo(Long ms) {
        seekInternal(ms == null ? 0 : ms);
    }

    private void seekInternal(long ms) {
        timer.update(ms);
        shown.clear();
        started = true;
        paused = false;
        baseUptime = SystemClock.uptimeMillis() - timer.currMillisecond;
        handler.removeCallbacks(frame);
        handler.post(frame);
    }

    public void show() {
        visible = true;
    }

    public void hide() {
        visible = false;
        drawBullets(null);
    }

    public void clear() {
        danmakus = new Danmakus();
        shown.clear();
        drawBullets(null);
    }

    public void reset() {
        stop();
        clear();
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(frame);
    }

    public void release() {
        stop();
        // Only stops the clock and clears the flag; the library's release also ends its draw
        // thread.
        prepared = false;
    }

    public boolean isPrepared() {
        return prepared;
    }

    private void tick() {
        if (!started || paused) {
            return;
        }
        timer.update(SystemClock.uptimeMillis() - baseUptime);
        if (callback != null) {
            callback.onMessage(timer);
        }
        drawBullets(visible ? danmakus : null);
        handler.postDelayed(frame, FRAME_MS);
    }

    private void drawBullets(IDanmakus items) {
        if (!surfaceReady) {
            return;
        }
        Canvas canvas = getHolder().lockCanvas();
        if (canvas == null) {
            return;
        }
        try {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            if (items == null) {
                return;
            }
            long now = timer.currMillisecond;
            long duration = (long) (DURATION_MS / Math.max(0.1f, context.getScrollSpeedFactor()));
            int line = 0;
            for (BaseDanmaku item : items.items()) {
                if (item.getTime() > now || now >= item.getTime() + duration || !context.isTypeShown(item.mode)) {
                    continue;
                }
                if (line >= context.getMaxLines(item.mode)) {
                    break;
                }
                if (shown.add(item) && callback != null) {
                    callback.onAction(item);
                }
                paint.setTextSize(item.textSize > 0 ? item.textSize : 36);
                paint.setColor(item.textColor);
                String text = String.valueOf(item.content);
                float width = paint.measureText(text);
                float x = getWidth() - (now - item.getTime()) / (float) duration * (getWidth() + width);
                float y = context.getMargin() + (line + 1) * paint.getTextSize() * 1.2f;
                canvas.drawText(text, x, y, paint);
                line++;
            }
        } finally {
            getHolder().unlockCanvasAndPost(canvas);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
    }
}

/*
 * Animates a laser pointer trail by drawing one queued point per frame from the point list shared
 * through ClasswareDataManager. loadPage or layoutPage fits the page into the screen area the same
 * way ClasswareView does and stores the scaled size that onDraw uses. Each onDraw draws the oldest
 * point as a 10 px circle and removes it from the shared list. While points remain, it posts
 * redrawTask after 15 ms, and that task invalidates the view again, so the trail plays back one
 * point per draw until the list is empty.
 */
package com.quavivik.ralnotor.lib.quiz.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.quavivik.ralnotor.lib.quiz.R;

import java.util.Iterator;
import java.util.LinkedList;

import app.proto.ClasswareDataManager;

/**
 * @desc 激光笔视图
 */
public class LaserPointerView extends View {

    private float imageAspect = 0;

    private float viewAspect = 0;

    private float scaledWidth;

    private float scaledHeight;

    private int imageWidth;

    private int imageHeight;

    private float designWidth;

    private float designHeight;

    private int viewWidth;

    private int viewHeight;

    private float offsetX;

    private float offsetY;

    Paint paint = new Paint();

    /**
     * Bound to the looper of the thread that constructs the view; redrawTask runs on that thread.
     */
    private Handler handler = new Handler();

    private Runnable redrawTask = new Runnable() {

        @Override
        public void run() {
            LinkedList<Point> points = ClasswareDataManager.instance()
                    .getPoints();

            // Invalidates only while points remain, so the chain of posts ends once the list is
            // empty.
            if (points != null && points.size() > 0) {
                invalidate();
            }
        }

    };

    public LaserPointerView(Context context, AttributeSet attr) {
        super(context, attr);

        setWillNotDraw(false);
        paint.setColor(getResources().getColor(R.color.pen_red));
    }

    /**
     * Only redraws; the point list is not emptied, so queued points keep being drawn.
     */
    public void clear() {
        destroyDrawingCache();

        invalidate();
    }

    public void layoutPage(Context context) {
        DisplayMetrics dMetrics = new DisplayMetrics();
        DisplayMetrics dms = context.getResources().getDisplayMetrics();
        // 检查屏幕方向
        int oConfig = context.getResources().getConfiguration().orientation;
        if (oConfig == Configuration.ORIENTATION_PORTRAIT) {
            viewWidth = dms.widthPixels;
            viewHeight = viewWidth * 3 / 4;
        } else if (oConfig == Configuration.ORIENTATION_LANDSCAPE) {
            viewWidth = dms.widthPixels;
            viewHeight = dms.heightPixels;
        }
        // Uses the same fit as ClasswareView: the area is limited by height when it is wider than
        // the image, otherwise by width, using the image size stored by loadPage.
        if (viewWidth / (float) viewHeight > imageAspect) {
            scaledHeight = viewHeight;
            scaledWidth = scaledHeight * imageWidth / imageHeight;
        } else {
            scaledWidth = viewWidth;
            scaledHeight = scaledWidth * imageHeight / imageWidth;
        }

        setDesignSize(scaledWidth, scaledHeight, designHeight, designWidth);
    }

    public void loadPage(Context context, int pWidth, int pHeight) {
        imageWidth = pWidth;
        imageHeight = pHeight;
        designWidth = 495;
        // Fixed page coordinate sizes, independent of pWidth and pHeight.
        designHeight = 630;

        imageAspect = imageWidth / (float) imageHeight;

        DisplayMetrics dMetrics = new DisplayMetrics();
        DisplayMetrics dms = context.getResources().getDisplayMetrics();
        // 检查屏幕方向
        int oConfig = context.getResources().getConfiguration().orientation;
        if (oConfig == Configuration.ORIENTATION_PORTRAIT) {
            viewWidth = dms.widthPixels;
            viewHeight = viewWidth * 3 / 4;
        } else if (oConfig == Configuration.ORIENTATION_LANDSCAPE) {
            viewWidth = dms.widthPixels;
            viewHeight = dms.heightPixels;
        }

        viewAspect = viewWidth / (float) viewHeight;
        if (viewAspect > imageAspect) {
            scaledHeight = viewHeight;
            scaledWidth = scaledHeight * imageWidth / imageHeight;
        } else {
            scaledWidth = viewWidth;
            scaledHeight = scaledWidth * imageHeight / imageWidth;
        }

        setDesignSize(scaledWidth, scaledHeight, designHeight, designWidth);
    }

    /**
     * Stores only the design sizes, which callers pass unchanged from the fields; the scaled sizes
     * are already in the fields. The view is then redrawn and laid out again.
     */
    private void setDesignSize(float scaledWidth, float scaledHeight, float designHeight,
            float designWidth) {
        this.designWidth = designWidth;
        this.designHeight = designHeight;

        invalidate();
        forceLayout();
        requestLayout();
    }

    public void redraw() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        LinkedList<Point> points = ClasswareDataManager.instance()
                .getPoints();

        if (points == null || points.size() <= 0) {
            return;
        }

        // The actual view size replaces the screen-based area here, and the scaled page is centred
        // in it.
        viewWidth = getWidth();
        viewHeight = getHeight();

        offsetX = (viewWidth - scaledWidth) / 2;
        offsetY = (viewHeight - scaledHeight) / 2;

        Iterator<Point> iterator = points.iterator();
        if (iterator.hasNext()) {
            Point point = iterator.next();

            // x is scaled against designHeight (630) and y against designWidth (495); e.g. x = 315
            // with scaledWidth 1080 gives 315 * 1080 / 630 = 540.
            float realX = point.x * scaledWidth / designHeight;
            float realY = point.y * scaledHeight / designWidth;

            canvas.drawCircle(realX + offsetX, realY + offsetY, 10, paint);

            // Removing the drawn point consumes it from the shared list, so each point is shown
            // for one frame only.
            iterator.remove();

            if (points.size() > 0) {
                // Schedules the next frame after 15 ms while points remain; points added after the
                // list empties need an outside call such as redraw to start drawing again.
                handler.postDelayed(redrawTask, 15);
            }
        }
    }
}

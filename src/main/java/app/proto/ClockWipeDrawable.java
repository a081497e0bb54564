/*
 * Wraps another drawable and shows only a pie-shaped wedge of it that sweeps from twelve o'clock.
 * The sweep runs clockwise when mode is 4 and counter-clockwise otherwise, and the full image
 * shows once progress reaches 1. Progress is either set directly with setProgress or advanced by
 * start, which reschedules itself as a Runnable every 50 ms until progress reaches 1. Sizing,
 * state, alpha, tint and filter calls go to the wrapped drawable, and that drawable's invalidate
 * and schedule requests are passed up to this drawable's own callback.
 */
package app.proto;

import android.annotation.TargetApi;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

public class ClockWipeDrawable extends Drawable implements Drawable.Callback, Runnable {

    /**
     * Milliseconds between animation frames; it is also the time step used to advance progress on
     * each frame.
     */
    private static final int FRAME_DELAY = 50;

    private int mode;
    private Drawable drawable;
    /**
     * Fraction of the sweep from 0 to 1. It starts at -1, so nothing is drawn until start or
     * setProgress is called.
     */
    private float progress;
    private int duration;

    /**
     * Static, so one value scales the speed of every instance.
     */
    private static float speedFactor = 1.0f;
    private boolean running;


    public ClockWipeDrawable(Drawable drawable) {
        this.path = new Path();
        this.progress = -1f;
        this.mode = 4;
        this.drawable = drawable;
        if (drawable != null) {
            // Registering as the callback lets the wrapped drawable's invalidations reach this
            // drawable's host.
            drawable.setCallback((Drawable.Callback)this);
        }
    }

    public void setMode(final int mode) {
        this.mode = mode;
    }

    /**
     * 开始执行
     */
    public void start(final int duration) {
        // Resets progress to 0 even while running. startAnimation schedules a frame only when the
        // animation is not already running, so at most one frame chain exists.
        this.duration = duration;
        this.progress = 0.0f;
        this.startAnimation();
    }

    public int getChangingConfigurations() {
        return super.getChangingConfigurations() | this.drawable.getChangingConfigurations();
    }

    public boolean getPadding(final Rect rect) {
        return this.drawable.getPadding(rect);
    }

    public boolean setVisible(final boolean b, final boolean b2) {
        this.drawable.setVisible(b, b2);
        return super.setVisible(b, b2);
    }

    public void draw(final Canvas canvas) {
        if (this.mode == 4) {
            this.drawClockwise(canvas);
        }
        else {
            this.drawCounterClockwise(canvas);
        }
    }

    private Path path;

    public void drawClockwise(final Canvas canvas) {
        this.path.reset();
        final RectF rectF = new RectF(this.getBounds());
        // Distance from the origin to the bottom-right corner. Using it as the sweep radius keeps
        // the moving edge point outside the bounds at every angle.
        final double pow = Math.pow(Math.pow(rectF.right, 2.0) + Math.pow(rectF.bottom, 2.0), 0.5);
        // The center is taken as half of right and bottom, so the bounds are treated as starting
        // at 0,0.
        this.path.moveTo((float)(rectF.right / 2.0f), (float)(rectF.bottom / 2.0f));
        this.path.lineTo(rectF.right / 2.0f, 0.0f);
        // Each corner is added once the sweep has passed it; for a square the corners sit at 1/8,
        // 3/8, 5/8 and 7/8 of a turn. For example, progress 0.5 adds top-right and bottom-right
        // before the sweep point at six o'clock.
        if (this.progress > 0.125f) {
            this.path.lineTo(rectF.right, 0.0f);
        }
        if (this.progress > 0.375f) {
            this.path.lineTo(rectF.right, rectF.bottom);
        }
        if (this.progress > 0.625f) {
            this.path.lineTo(0.0f, rectF.bottom);
        }
        if (this.progress > 0.875f) {
            this.path.lineTo(0.0f, 0.0f);
        }
        if (this.progress > 1.0f) {
            this.progress = 1.0f;
        }
        // The sweep point sits at angle 2π·progress, measured clockwise from straight up. Sine
        // gives the x offset and minus cosine gives the y offset, because screen y grows downward;
        // progress 0.25 lands directly right of center.
        this.path.lineTo((float)(rectF.right / 2.0f + Math.sin(6.283185307179586 * this.progress) * pow), (float)(rectF.bottom / 2.0f - Math.cos(6.283185307179586 * this.progress) * pow));
        this.path.close();
        // Draws nothing while progress is still -1.
        if (this.progress >= 0.0f && this.progress <= 1.0f) {
            canvas.save();
            canvas.clipPath(this.path);
            this.drawable.draw(canvas);
            canvas.restore();

        }
    }

    public void drawCounterClockwise(final Canvas canvas) {
        this.path.reset();
        final RectF rectF = new RectF(this.getBounds());
        final double pow = Math.pow(Math.pow(rectF.right, 2.0) + Math.pow(rectF.bottom, 2.0), 0.5);
        this.path.moveTo((float)(rectF.right / 2.0f), (float)(rectF.bottom / 2.0f));
        this.path.lineTo(rectF.right / 2.0f, 0.0f);
        // Corners are visited in the reverse order: top-left, bottom-left, bottom-right, then
        // top-right.
        if (this.progress > 0.125f) {
            this.path.lineTo(0.0f, 0.0f);
        }
        if (this.progress > 0.375f) {
            this.path.lineTo(0.0f, rectF.bottom);
        }
        if (this.progress > 0.625f) {
            this.path.lineTo(rectF.right, rectF.bottom);
        }
        if (this.progress > 0.875f) {
            this.path.lineTo(rectF.right, 0.0f);
        }
        if (this.progress > 1.0f) {
            this.progress = 1.0f;
        }
        // Mirror of the clockwise case: the x offset is subtracted, so progress 0.25 lands
        // directly left of center.
        this.path.lineTo((float)(rectF.right / 2.0f - Math.sin(6.283185307179586 * this.progress) * pow), (float)(rectF.bottom / 2.0f - Math.cos(6.283185307179586 * this.progress) * pow));
        this.path.close();
        if (this.progress >= 0.0f && this.progress <= 1.0f) {
            canvas.save();
            canvas.clipPath(this.path);
            this.drawable.draw(canvas);
            canvas.restore();
        }
    }

    public void setAlpha(final int alpha) {
        this.drawable.setAlpha(alpha);
    }

    @TargetApi(19)
    public int getAlpha() {
        return this.drawable.getAlpha();
    }

    public void setColorFilter(final ColorFilter colorFilter) {
        this.drawable.setColorFilter(colorFilter);
    }

    @TargetApi(21)
    public void setTintList(final ColorStateList list) {
        this.drawable.setTintList(list);
    }

    @TargetApi(21)
    public void setTintMode(final PorterDuff.Mode tintMode) {
        this.drawable.setTintMode(tintMode);
    }

    public int getOpacity() {
        return this.drawable.getOpacity();
    }

    public boolean isStateful() {
        return this.drawable.isStateful();
    }

    protected boolean onStateChange(final int[] state) {
        return this.drawable.setState(state);
    }

    /**
     * Forwards the level, redraws, and always reports that something changed.
     */
    protected boolean onLevelChange(final int level) {
        this.drawable.setLevel(level);
        this.invalidateSelf();
        return true;
    }

    protected void onBoundsChange(final Rect bounds) {
        this.drawable.setBounds(bounds);
    }

    public int getIntrinsicHeight() {
        return this.drawable.getIntrinsicHeight();
    }

    public int getIntrinsicWidth() {
        return this.drawable.getIntrinsicWidth();
    }

    /**
     * Clamps to the range 0 to 1 and redraws only when the value actually changes; for example,
     * 1.3 becomes 1.
     */
    public void setProgress(float complete) {
        if (complete > 1.0f) {
            complete = 1.0f;
        }
        else if (complete < 0.0f) {
            complete = 0.0f;
        }
        if (complete != this.progress) {
            this.progress = complete;
            this.invalidateSelf();
        }
    }

    @Override
    public void invalidateDrawable(final Drawable drawable) {
        final Callback callback = this.getCallback();
        if (callback != null) {
            callback.invalidateDrawable(this);
        }
    }

    @Override
    public void scheduleDrawable(final Drawable drawable, final Runnable runnable, final long n) {
        this.scheduleSelf(runnable, n);
    }

    @Override
    public void unscheduleDrawable(final Drawable drawable, final Runnable runnable) {
        super.unscheduleSelf(runnable);
    }

    /**
     * Removing any pending frame first means repeated calls leave just one scheduled run.
     */
    public void scheduleNextFrame() {
        this.unscheduleSelf((Runnable)this);
        this.scheduleSelf((Runnable)this, SystemClock.uptimeMillis() + FRAME_DELAY);
    }

    private void stopAnimation() {
        this.running = false;
        this.unscheduleSelf((Runnable)this);
    }

    private void startAnimation() {
        if (!this.running) {
            this.running = true;
            this.scheduleNextFrame();
        }
    }

    @Override
    public void run() {
        if (this.progress < 1.0f) {
            // Each frame adds speedFactor·50/duration. With duration 1000 and a factor of 1 that
            // is 0.05, so the sweep finishes in about 20 frames, or one second.
            this.progress += ClockWipeDrawable.speedFactor * FRAME_DELAY / this.duration;
            this.invalidateSelf();
            this.scheduleNextFrame();
        }
        else {
            // Stops once progress reaches 1; draw clamps any overshoot back to 1.
            this.stopAnimation();
        }
    }

}

/*
 * Overlays a text mark on the view in one of two modes chosen by setUp. In the run mode, a Timer
 * periodically posts to the UI thread, which picks a random height and animates the text from the
 * right edge to past the left edge. In the water mode, a WaterMarkDrawable tiles rotated copies of
 * the text as the background. setText and setUp must come first, because the show, hide, start and
 * stop entry points return early while the text is empty or no MarkConfig is set, and each one
 * acts only in its own mode. Detaching from the window removes the water mark and stops the timer.
 */
package com.quavivik.ralnotor.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import app.proto.DensityUtils;
import app.proto.Logger4;

public class SecurityView extends View {

    private static final String TAG = "SecurityView";

    public static final int MARK_TYPE_NONE = 0;

    public static final int MARK_TYPE_RUN_MARK = 1;

    public static final int MARK_TYPE_WATER_MARK = 2;

    private String mText;

    private Paint mPaint;

    private Random mRandom;

    private ValueAnimator mValueAnimator;

    /**
     * Progress from 0 to 1 that onDraw turns into the text's x position.
     */
    private float mFraction;

    /**
     * Baseline y for the current pass; -1 means none was chosen or the view had no size, and
     * onDraw then draws nothing.
     */
    private int mStartY = -1;

    private int mVelocity;

    /**
     * Length of one pass in milliseconds, taken from the config's speed rate in setUp.
     */
    private int mDuration;

    private TimerTask mTask;

    private Timer mTimer;

    /**
     * Seconds of pause between passes; start does nothing while this is zero or negative.
     */
    private int mTickTime;

    private int mMarkType      = MARK_TYPE_NONE;
    private MarkConfig mMarkConfig;

    /**
     * Size from the last layout; -1 until then, which makes randomStartXY skip the pass.
     */
    private int mWidth = -1;
    private int mHeight = -1;

    public SecurityView(Context context) {
        super(context);
        init();
    }

    public SecurityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SecurityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping here cancels the Timer so its thread no longer posts passes to a detached view.
        hideWaterMark();
        stopRunMask();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        mWidth = right - left;
        mHeight = bottom - top;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Text is drawn only while a pass is running, so the cancel and invalidate in stop remove
        // it from the screen.
        if (!TextUtils.isEmpty(mText) && mValueAnimator.isRunning()) {
            if (mStartY != -1) {
                // x runs from the right edge at fraction 0 to minus the text width at 1; with
                // width 1000 and text 200 wide, fraction 0.5 gives x = 400.
                canvas.drawText(mText,
                        mWidth - (mWidth + mPaint.measureText(mText)) * mFraction,
                        mStartY,
                        mPaint);
            }
        }
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setStrokeWidth(3);
        mPaint.setAntiAlias(true);
        mPaint.setColor(0xffffffff);
        mPaint.setShadowLayer(1F, 0F, 1F, Color.parseColor("#33000000"));
        mRandom = new Random();
        mValueAnimator = ValueAnimator.ofFloat(0F, 1F);
        mValueAnimator.setInterpolator(new LinearInterpolator());
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mFraction = animation.getAnimatedFraction();
                invalidate();
            }
        });
        mValueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
    }

    public void setUp(int markType,MarkConfig markConfig){
        // stop acts only while mMarkType is the run mode, so it has to run before mMarkType is
        // replaced.
        if(markType != mMarkType && hasStartedRunMask())
        {
            stop();
        }
        mMarkType = markType;
        mMarkConfig = markConfig;

        if(null != mMarkConfig)
        {
            // The font size is treated as dp, doubled, then converted to pixels.
            mPaint.setTextSize(DensityUtils.toPixels(getContext(), mMarkConfig.getFontSize() * 2));
            // Alpha is a percentage mapped to 0..255, so 20 gives 51; a later setTextColor
            // replaces it, since Paint.setColor also sets alpha.
            int alpha = (int) ((mMarkConfig.getAlpha() / 100.0F) * 255);
            mPaint.setAlpha(alpha);

            mTickTime = mMarkConfig.getFreqRate();
            mDuration = mMarkConfig.getSpeedRate() * 1000;
        }
    }

    public void showWaterMark() {

        if(TextUtils.isEmpty(mText) || null == mMarkConfig)
        {
            return;
        }

        if(mMarkType != MARK_TYPE_WATER_MARK)
        {
            return;
        }

        int alpha = (int) ((mMarkConfig.getAlpha() / 100.0F) * 255);
        // A software layer lets the drawable's BlurMaskFilter outline render; the log records
        // whether the view still reports hardware acceleration.
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        Logger4.d(TAG, "View.isHardwareAccelerated = " + this.isHardwareAccelerated());
        // Padding, the spacing between tiled copies, is 80 dp when the font size is above 8 and 60
        // dp otherwise.
        setBackground(new WaterMarkDrawable(mText,DensityUtils.toPixels(getContext(), mMarkConfig.getFontSize() * 2),alpha, DensityUtils.toPixels(getContext(), mMarkConfig.getFontSize() > 8 ? 80F : 60F)));
    }

    public void hideWaterMark() {
        if(TextUtils.isEmpty(mText) || null == mMarkConfig)
        {
            return;
        }

        if(mMarkType != MARK_TYPE_WATER_MARK)
        {
            return;
        }

        // Replacing the background removes the WaterMarkDrawable set by showWaterMark.
        setBackgroundColor(Color.TRANSPARENT);
    }

    public void startRunMask()
    {
        if(TextUtils.isEmpty(mText) || null == mMarkConfig)
        {
            return;
        }

        if(mMarkType != MARK_TYPE_RUN_MARK)
        {
            return;
        }

        if(hasStartedRunMask())
        {
            return;
        }

        start();
    }

    public void stopRunMask()
    {
        if(TextUtils.isEmpty(mText) || null == mMarkConfig)
        {
            return;
        }

        if(mMarkType != MARK_TYPE_RUN_MARK)
        {
            return;
        }

        stop();
    }

    public boolean hasStartedRunMask()
    {
        // True only between start and stop, the only places these two fields are set and cleared.
        return (null != mTimer) && (null!= mTask);
    }

    public void clearWaterMark()
    {
        setBackgroundColor(Color.TRANSPARENT);
    }

    private void startAnimator() {
        mValueAnimator.setDuration(mDuration);
        mValueAnimator.start();
    }

    private void stopAnimator() {
        mValueAnimator.cancel();
    }

    /**
     * Chooses a baseline in the middle 80% of the height: for height 500, deltaTop is 50 and y
     * falls in 50..449.
     */
    private void randomStartXY() {
        if (mWidth <= 0 || mHeight <= 0) {
            mStartY = -1;
        } else {
            int deltaTop = mHeight / 10;
            mStartY = mRandom.nextInt(mHeight - 2 * deltaTop) + deltaTop;
        }
    }

    public void setText(String text) {
        mText = text;
    }

    public void setTextColor(int textColor) {
        mPaint.setColor(textColor);
    }

    public void setTextSize(int textSize) {
        mPaint.setTextSize(textSize);
    }

    public void setFakeBoldText(boolean fakeBoldText) {
        mPaint.setFakeBoldText(fakeBoldText);
    }

    public void setShadowLayer(float radius, float dx, float dy, int color) {
        mPaint.setShadowLayer(radius, dx, dy, color);
    }

    public void setVelocity(int velocity) {
        mVelocity = velocity;
    }

    public void setTickTime(int tickTime) {
        mTickTime = tickTime;
    }

    public void start() {

        if(mMarkType != MARK_TYPE_RUN_MARK)
        {
            return;
        }

        if (mTickTime <= 0) {
            return;
        }
        // Clears any earlier timer, task and pass so only one schedule runs.
        stop();
        mTimer = new Timer();
        mTask = new TimerTask() {
            @Override
            public void run() {
                // The TimerTask runs on the Timer's own thread; post moves the work to the view's
                // UI thread, where the animator runs and onDraw reads mStartY.
                post(new Runnable() {
                    @Override
                    public void run() {
                        randomStartXY();
                        if (mStartY != -1) {
                            startAnimator();
                        }
                    }
                });
            }
        };
        // The first pass starts at once, and the period is pause plus pass length: freq 30 and
        // speed 20 give a pass every 50 s, moving for 20 s and idle for 30 s. This reads
        // mMarkConfig, so a config from setUp is required; startRunMask checks for it.
        mTimer.schedule(mTask, 0, mTickTime * 1000 + mMarkConfig.getSpeedRate() * 1000);
    }


    public void stop() {
        if(mMarkType != MARK_TYPE_RUN_MARK)
        {
            return;
        }

        if (null != mTimer) {
            mTimer.cancel();
            mTimer = null;
        }
        if (null != mTask) {
            mTask.cancel();
            mTask = null;
        }
        stopAnimator();
        invalidate();
    }

    /**
     * Undoes whichever mode is active, then clears config and type, so start and show calls return
     * early until setUp runs again.
     */
    public void reset()
    {
        if(mMarkType == MARK_TYPE_RUN_MARK)
        {
            stop();
        }else if(mMarkType == MARK_TYPE_WATER_MARK){
            clearWaterMark();
        }

        mMarkConfig = null;
        mMarkType = MARK_TYPE_NONE;
    }

    /**
     * Tiles the text over the bounds, rotated 25 degrees counterclockwise, drawing each copy once
     * in translucent white and once in gray with an outer blur.
     */
    public static class WaterMarkDrawable extends Drawable {

        private String mWaterMarkText= "";
        private int mFontSize = 30;
        private int mAlpha = 30;
        private int mPadding = 60;

        private Paint paint  = null;
        private Paint paint2 = null;
        private BlurMaskFilter bmf = null;

        public WaterMarkDrawable(String waterMarkText, int fontSize, int alpha, int padding){
            mWaterMarkText = waterMarkText;
            mFontSize = fontSize;
            mAlpha = alpha;
            mPadding = padding;

            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(Color.GRAY);
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(mFontSize);
            try {
                // If creating the filter throws, the gray paint draws with no blur.
                bmf = new BlurMaskFilter(0.1F, BlurMaskFilter.Blur.OUTER);
                paint.setMaskFilter(bmf);
            } catch (Exception e) {
                e.printStackTrace();
            }

            paint2 = new Paint();
            paint2.setAntiAlias(true);
            paint2.setColor(Color.argb(mAlpha, 255, 255, 255));
            paint2.setTextSize(mFontSize);
        }

        @Override
        public void draw(@NonNull Canvas canvas) {

            int screenWidth = getBounds().right;
            int screenHeight = getBounds().bottom;

            Logger4.d(TAG, "Canvas.isHardwareAccelerated = " + canvas.isHardwareAccelerated());
            canvas.save();
            // Rotation is about the canvas origin, so tiling starts at x = -width and runs past
            // the bottom by four paddings to keep the rotated grid over the bounds.
            canvas.rotate(-25);

            int yCount = 0;
            float textWidth = paint.measureText(mWaterMarkText);
            float textStartX = -screenWidth;
            float textIntervalX = textWidth + mPadding;

            // 高度要重复 顶部
            int startY = mPadding;
            String wateMaskText = "";
            // Rows are mPadding apart, and odd rows shift by one text width to stagger; with
            // height 1920 and padding 160, rows fall at 160, 320 ... 2400, fifteen in all.
            while (startY < (mPadding * 4) + screenHeight) {
                //行，奇数行错开一个文字宽度
                float startX = textStartX + (yCount % 2 * textWidth);

                // 列
                while ((startX) < screenWidth) {
                    //显示文字
                    wateMaskText = mWaterMarkText;
                    //paint为画笔
                    canvas.drawText(wateMaskText, startX, startY, paint2);
                    // The gray outer-blur pass after the white fill adds a halo around each copy.
                    canvas.drawText(wateMaskText, startX, startY, paint);
                    startX += (textIntervalX);
                }

                yCount++;

                // 同时向下移动
                startY += mPadding;
            }

            canvas.restore();
        }

        /**
         * setAlpha and setColorFilter ignore their arguments; the alpha is fixed when the drawable
         * is built.
         */
        @Override
        public void setAlpha(@IntRange(from = 0, to = 255) int i) {

        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {

        }

        @Override
        public int getOpacity() {
            // 0 is the value of PixelFormat.UNKNOWN.
            return 0;
        }
    }

    /**
     * Settings for both modes: font size in dp (doubled when applied), alpha as a percentage,
     * pause between run passes in seconds, and pass length in seconds.
     */
    public static class MarkConfig {
        private int mFontSize = 30;
        private int mAlpha    = 20;
        private int mFreqRate = 30;
        private int mSpeedRate = 20;

        public int getFontSize() {
            return mFontSize;
        }

        public void setFontSize(int fontSize) {
            mFontSize = fontSize;
        }

        public int getAlpha() {
            return mAlpha;
        }

        public void setAlpha(int alpha) {
            mAlpha = alpha;
        }

        public int getFreqRate() {
            return mFreqRate;
        }

        public void setFreqRate(int freqRate) {
            mFreqRate = freqRate;
        }

        public int getSpeedRate() {
            return mSpeedRate;
        }

        public void setSpeedRate(int speedRate) {
            mSpeedRate = speedRate;
        }
    }
}

/*
 * Draws a stock bar for a sale item: a gradient rounded bar that grows from the right edge by the
 * fraction progress, overlaid with a label that turns white where it crosses the bar.
 * setTotalAndCurrentCount animates progress down from full to the remaining share, capped at 0.8,
 * and setOverStatus marks the sale over and brings progress up to full. Each animator frame rounds
 * progress to two decimals and calls postInvalidate. onDraw then paints the bar and label from the
 * counts, progress, over flag and text size set in those calls and from the sizes set in
 * onSizeChanged.
 */
package com.quavivik.ralnotor.module.discover.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class SaleProgressView extends View {

    /**
     * Label size in dp, converted with dpToPx on every draw, which is how the 5 to 9 animation in
     * setOverStatus takes visible effect.
     */
    private float textSize;
    private String overText;
    private int textColor;
    private float overTextWidth;
    private float progress;//进度

    /**
     * Computed only once, while still 0, so later size or text-size changes do not move it.
     */
    private float textBaseline;//字体baseline
    private int viewWidth;
    private int viewHeight;

    private float cornerRadius;
    private boolean over = false;
    private int totalCount;
    private int currentCount;
    private final float maxProgress = 0.8f;

    private Paint textPaint;
    private Paint gradientPaint;

    private PorterDuffXfermode srcInMode;

    private DecimalFormat decimalFormat;
    private String numberPattern;
    private Locale locale;

    public SaleProgressView(Context context) {
        this(context, null);
    }

    public SaleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A fixed en-US locale makes decimalFormat use a dot as the decimal separator, which
        // Float.parseFloat needs when the formatted strings are parsed back.
        locale = new Locale("en", "US");
        numberPattern = "0.00";
        // Must be created before initPaints runs, since initPaints applies numberPattern to it.
        decimalFormat = (DecimalFormat) NumberFormat.getNumberInstance(locale);
        initPaints();
    }

    private void initPaints() {
        this.overText = "";
        textSize = 9;
        textColor = Color.parseColor("#FF3271");
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(dpToPx(textSize));
        srcInMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        gradientPaint = new Paint();
        decimalFormat.applyPattern(numberPattern);
    }


    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        cornerRadius = viewHeight / 2f;
        if (textBaseline == 0) {
            Paint.FontMetricsInt metricsInt = textPaint.getFontMetricsInt();
            // Centers the text vertically as half the height minus the midpoint of ascent
            // (negative) and descent, all in int arithmetic. For example, height 40, ascent -28
            // and descent 7 give 20 - (3 - 14) = 31.
            textBaseline = viewHeight / 2 - (metricsInt.descent / 2 + metricsInt.ascent / 2);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no stock or no count, progress is reset, so a value left over from an earlier
        // animation is not drawn.
        if(totalCount==0||currentCount==0){
            progress=0;
        }
        drawGradientBar(canvas);
        drawLabel(canvas);
    }

    /**
     * 绘制渐变色背景
     *
     * @param canvas
     */
    private void drawGradientBar(Canvas canvas) {
        if (progress == 0) {
            return;
        }
        int[] colors = new int[]{Color.parseColor("#FF63B9"), Color.parseColor("#FF3271")};
        LinearGradient gradient = new LinearGradient(0, 0, viewWidth, viewHeight,
                colors, null, Shader.TileMode.REPEAT);
        gradientPaint.setShader(gradient);
        // Anchored at the right edge, so with width 200 and progress 0.8 the bar spans x from 40
        // to 200.
        RectF rectF = new RectF(viewWidth - viewWidth * progress, 0, viewWidth, viewHeight);
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, gradientPaint);
    }

    /**
     * 绘制文字
     *
     * @param canvas
     */
    private void drawLabel(Canvas canvas) {

        // For example, 1500 of 3000 gives 50, formatted as 50.00 with a percent sign, and 2900 of
        // 3000 gives 96.67, which is clipped to 80. Below 1000 the label shows the raw count
        // instead.
        float currentPercent = (float) currentCount / (float) totalCount * 100;// 当前销售百分比

        if (currentPercent > 80) {
            currentPercent = 80;
        }

        String pre = decimalFormat.format(currentPercent);
        String label = currentCount >= 1000 ? String.format("仅剩%s%%", pre) : String.format("仅剩%s", currentCount);

        textPaint.setTextSize(dpToPx(textSize));
        float txtLength = textPaint.measureText(label);

        //1.先在bitmap上画一个文字纯色背景的文字
        Bitmap bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        Canvas tempCanvas = new Canvas(bitmap);
        textPaint.setColor(textColor);
        // Once over, the fixed message appears only when progress has reached 1, so nothing is
        // drawn during the over animation. Before that, a positive count is right-aligned 10dp
        // from the edge and a zero count shows overText at the left.
        if (over && progress == 1.0) {//使用不同的颜色标示抢出结束
            tempCanvas.drawText("抢到啦！", dpToPx(10), textBaseline, textPaint);
        } else if (!over) {
            if (currentCount > 0) {
                tempCanvas.drawText(label, viewWidth - txtLength - dpToPx(10), textBaseline, textPaint);
            } else {
                tempCanvas.drawText(this.overText, dpToPx(10), textBaseline, textPaint);
            }
        }

        //2.交叉处理--只绘制背景重合的部分
        textPaint.setXfermode(srcInMode);
        // Under SRC_IN the white rectangle survives only where the bitmap already has text pixels,
        // so the part of the label over the bar turns white and the rest keeps textColor.
        textPaint.setColor(Color.WHITE);
        RectF rectF = new RectF(viewWidth - viewWidth * progress, 0, viewWidth, viewHeight);
        tempCanvas.drawRoundRect(rectF, cornerRadius, cornerRadius, textPaint);

        //3.画到原来的画布上
        canvas.drawBitmap(bitmap, 0, 0, null);

        textPaint.setXfermode(null);
    }

    private int dpToPx(float dpVal) {
        return (int) (dpVal * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    private int spToPx(float spVal) {
        return (int) (spVal * getContext().getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /**
     * 设置库存和剩余件数 --未抢光
     *
     * @param totalCount
     * @param currentCount
     */
    public void setTotalAndCurrentCount(int totalCount, int currentCount) {
        this.totalCount = totalCount;
        // Clamps currentCount into 0 through totalCount, so with a total of 10 a count of 15
        // becomes 10 and a count of -3 becomes 0.
        this.currentCount = currentCount > totalCount ? totalCount : currentCount;
        this.currentCount = this.currentCount < 0 ? 0 : this.currentCount;
        float newProgress = 0;
        try {
            // The ratio is rounded to two decimals by formatting and parsing it back, so 3 of 10
            // gives 0.3. If this throws, the target stays 0.
            newProgress = Float.parseFloat(decimalFormat.format((float) this.currentCount / (float) (this.totalCount)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        final int count = this.currentCount;
        // Shrinks from a full bar to the ratio capped at maxProgress, so 9 of 10 gives 0.9 and the
        // bar stops at 0.8.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1f, newProgress > maxProgress ? maxProgress : newProgress);
        valueAnimator.setDuration(500);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if(count>0){
                    Float currentValue = (Float) animation.getAnimatedValue();
                    progress = Float.parseFloat(decimalFormat.format(currentValue));
                    postInvalidate();
                }
            }
        });
        valueAnimator.start();
    }

    /**
     * 设置抢光状态
     *
     * @param totalCount
     * @param currentCount
     */
    public void setOverStatus(int totalCount, int currentCount, boolean isAnimating) {
        this.totalCount = totalCount;
        this.currentCount = currentCount > totalCount ? totalCount : currentCount;
        this.currentCount = this.currentCount < 0 ? 0 : this.currentCount;
        this.over = true;
        if (isAnimating) {
            float currentProgress = Float.parseFloat(decimalFormat.format((float) this.currentCount / (float) (this.totalCount)));

            // Grows from the capped ratio to full in 300 ms, starting at 0.3 for 3 of 10 and at
            // 0.8 for 9 of 10.
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(currentProgress > maxProgress ? maxProgress : currentProgress, 1f);
            valueAnimator.setDuration(300);

            final int count = this.currentCount;

            ValueAnimator textAnim = ValueAnimator.ofFloat(5, 9);
            textAnim.setDuration(50);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if(count>0){
                        Float currentValue = (Float) animation.getAnimatedValue();
                        progress = Float.parseFloat(decimalFormat.format(currentValue));
                        postInvalidate();
                        // Rounding lets the last frame equal exactly 1, which starts the 50 ms
                        // animation that enlarges the finished message.
                        if (progress == 1) {
                            textAnim.start();
                        }
                    }
                }
            });

            textAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    textSize = (float) animation.getAnimatedValue();
                    postInvalidate();
                }
            });
            valueAnimator.start();
        } else {
            // Jumps straight to full, but onDraw resets progress to 0 when currentCount is 0.
            progress = 1;
            postInvalidate();
        }
    }


    public void setOverText(String overText) {
        // Null or empty text is ignored, and the previous overText, initially empty, stays in use.
        if (TextUtils.isEmpty(overText)) {
            return;
        }
        this.overText = overText;
        this.overTextWidth = textPaint.measureText(overText);
        postInvalidate();
    }
}

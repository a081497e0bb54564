/*
 * Draws a piece of line that travels once around a pill-shaped outline, with a filled dot at its
 * leading end. onSizeChanged builds the outline path from the view size and measures it. show()
 * runs a ValueAnimator that stores its fraction in mFraction and asks for a redraw. onDraw then
 * cuts the current piece out of the measured path. The outline exists only after the first size
 * change; before that the path is empty and has length zero.
 */
package com.quavivik.ralnotor.widget;

import android.animation.FloatEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.quavivik.ralnotor.R;

/**
 * 流动的圆角矩形线
 */

public class FlowLineView extends View {

    private static final int DEFAULT_LINE_COLOR = 0xffffffff;
    /**
     * Stroke width in pixels, used when the line_width attribute is not set.
     */
    private static final int DEFAULT_LINE_WIDTH = 10;
    private static final int DEFAULT_DURATION = 2000;

    private Path mPath;
    private Path mLinePath;

    private float mPathLength; //路径总长度
    /**
     * Set to a quarter of the path length in onSizeChanged; the visible piece is never longer than
     * this.
     */
    private float mLineMaxLength; //线段的最大长度
    private PathMeasure mPathMeasure;

    private float mWidth;
    private float mHeight;
    private float mPointRadius;

    private Paint mPaint;
    /**
     * Runs from 0 to 1 during show(); at exactly 0 or 1 the head dot is not drawn.
     */
    private float mFraction; // 动画执行的比例
    private int mDuration;

    private float[] pos;
    private float[] tan;

    private float mCenterX;
    private float mCenterY;

    private float mRoundRadius; //圆角

    private Paint mPointPaint;

    public FlowLineView(Context context) {
        this(context, null);
    }

    public FlowLineView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FlowLineView);
        int color = typedArray.getColor(R.styleable.FlowLineView_line_color, DEFAULT_LINE_COLOR);
        int lineWidth = typedArray.getDimensionPixelSize(R.styleable.FlowLineView_line_width, DEFAULT_LINE_WIDTH);
        typedArray.recycle();

        // The dot radius grows with the stroke width. Four radii are later trimmed from each
        // dimension of the outline, which keeps the dot inside the view.
        mPointRadius = lineWidth * 1.1f;

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(lineWidth);

        mPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPointPaint.setColor(color);
        mPointPaint.setStyle(Paint.Style.FILL);
        mPointPaint.setStrokeCap(Paint.Cap.ROUND);
        mPointPaint.setStrokeWidth(mPointRadius);

        mPath = new Path();
        mLinePath = new Path();
        mPathMeasure = new PathMeasure();

        mDuration = DEFAULT_DURATION;
        pos = new float[2];
        tan = new float[2];
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Example: a 400x100 view with a 10 px line gives a radius of 11. The outline is then
        // 356x56, centred at (200, 50), with end radius 28. Because w / 2 is integer division, an
        // odd width centres the outline half a pixel left.
        mHeight = h - mPointRadius * 4;
        mWidth = w - mPointRadius * 4;
        mCenterX = w / 2;
        mCenterY = h / 2;
        mRoundRadius = mHeight / 2;

        mPath.reset();
        Path mPathLine = new Path();
        // The path starts at the top centre and runs right. It turns down around the right end,
        // runs back along the bottom, then bends up around the left end.
        mPathLine.moveTo(mCenterX, mCenterY - mHeight / 2);
        mPathLine.lineTo(mCenterX + mWidth / 2 - mRoundRadius, mCenterY - mHeight / 2);
        mPath.addPath(mPathLine);

        RectF rightArc = new RectF(mCenterX + mWidth / 2 - mRoundRadius * 2,
                mCenterY - mHeight / 2,
                mCenterX + mWidth / 2,
                mCenterY + mHeight / 2);
        mPath.arcTo(rightArc, -90, 180);

        mPath.lineTo(mCenterX - mWidth / 2 + mRoundRadius, mCenterY + mHeight / 2);

        RectF leftArc = new RectF(mCenterX - mWidth / 2,
                mCenterY - mHeight / 2,
                mCenterX - mWidth / 2 + mRoundRadius * 2,
                mCenterY + mHeight / 2);
        // The arc sweeps 150 degrees rather than 180, so the path ends on the upper left curve,
        // short of the top edge, and stays open.
        mPath.arcTo(leftArc, 90, 150);

        // With forceClosed false, the measured length covers only the drawn contour and adds no
        // closing edge back to the start.
        mPathMeasure.setPath(mPath, false);
        mPathLength = mPathMeasure.getLength();
        mLineMaxLength = mPathLength * 0.25f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.save();
        // Stop runs past the path length by one piece length, so the tail can travel off the end.
        // With length L: at 0.1, stop is 0.125L and start clamps to 0, so the piece is growing. At
        // 0.4 it spans 0.25L to 0.5L. At 0.9, stop clamps to L and start is 0.875L, so the piece
        // is shrinking. At 1 both equal L and nothing is drawn.
        float stopDistance = (mPathLength + mLineMaxLength) * mFraction;
        float startDistance = stopDistance < mLineMaxLength ? 0 : stopDistance - mLineMaxLength;
        stopDistance = stopDistance > mPathLength ? mPathLength : stopDistance;

        mLinePath.reset();
        mLinePath.lineTo(0, 0);
        // startWithMoveTo true makes the cut piece begin with its own moveTo, so it is not joined
        // to what is already in mLinePath.
        mPathMeasure.getSegment(startDistance, stopDistance, mLinePath, true);
        canvas.drawPath(mLinePath, mPaint);

        // Position is read at the clamped stop. Once the head reaches the path end, the dot stays
        // there while the tail catches up.
        mPathMeasure.getPosTan(stopDistance, pos, tan);

        if (mFraction != 0 && mFraction != 1) {
            canvas.drawCircle(pos[0], pos[1], mPointRadius, mPointPaint);
        }

        canvas.restore();
    }

    /**
     * 执行绘制
     */
    public void show() {
        // Each call builds a new animator. The eased animated fraction drives mFraction, not the
        // evaluated value.
        ValueAnimator animator = ValueAnimator.ofObject(new FloatEvaluator(), 0f, 1f);
        animator.setDuration(mDuration);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mFraction = animation.getAnimatedFraction();
                invalidate();
            }
        });

        if (!animator.isRunning()) {
            animator.start();
        }
    }

    /**
     * Takes effect on the next show() call; an animation already started keeps its duration.
     */
    public void setDuration(int duration) {
        mDuration = duration;
    }
}

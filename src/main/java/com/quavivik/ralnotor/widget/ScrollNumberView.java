/*
 * Shows a number from 0 to 99 as two columns of digits that scroll from the value shown before to
 * a new one. start cancels any running scroll and calls updateNumberList to fill a seven-entry
 * list for each column: the old digit, five random digits, then the new digit. It then runs a
 * ValueAnimator whose fraction onDraw uses to shift the stacked entries down into view. lastNumber
 * is shared by start, updateNumberList and the end listener. It is written when a scroll ends and
 * is kept across save and restore through SavedState. Every position comes from mWidth and
 * mHeight, so drawing depends on onSizeChanged having run.
 */
package com.quavivik.ralnotor.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.quavivik.ralnotor.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.proto.Logger4;

public class ScrollNumberView extends View {

    /**
     * A single digit measured only for its width, so each column's x stays fixed whichever digit
     * is drawn.
     */
    private static final String MEASURE_TEXT = "8";
    /**
     * Entries per column: start digit, five random fillers, target digit; the factor 6 in onDraw
     * is NUMBER_COUNT - 1 steps.
     */
    private static final int NUMBER_COUNT = 7;

    /**
     * Progress from 0 to 1, written by the current animator's update listener and read by onDraw.
     */
    private float mFraction;

    private float mWidth;

    private float mHeight;

    private Random mRandom;

    private int mDuration;

    private float mGapRadio = 0.5F; // 数字间距比例

    private List<Integer> firstNumberList = new ArrayList<>();

    private List<Integer> secondNumberList = new ArrayList<>();

    private Paint mPaint;

    private static final int DEFAULT_TEXT_COLOR = 0xffffffff;

    private static final int DEFAULT_TEXT_SIZE = 32;
    private static final int DEFAULT_DURATION = 4000;

    // 上一次展示的数目
    private int lastNumber;

    private ValueAnimator mAnimator;

    public ScrollNumberView(Context context) {
        this(context, null);
    }

    public ScrollNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attributes are read by position within the ScrollNumberView styleable: index 0 is the
        // text colour, index 1 the text size.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ScrollNumberView);
        int textColor = a.getColor(0, DEFAULT_TEXT_COLOR);
        // DEFAULT_TEXT_SIZE acts as pixels, since getDimension returns a pixel value.
        int textSize = (int) a.getDimension(1, DEFAULT_TEXT_SIZE);
        a.recycle();

        mPaint = new Paint();
        mPaint.setStrokeWidth(3);
        mPaint.setTextSize(textSize);
        mPaint.setColor(textColor);
        mPaint.setAntiAlias(true);
        mPaint.setTextAlign(Paint.Align.LEFT);
        mDuration = DEFAULT_DURATION;
        mRandom = new Random();
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Force our ancestor class to save its state
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);

        ss.lastNumber = lastNumber;

        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast assumes the state is the one built by onSaveInstanceState above.
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        lastNumber = ss.lastNumber;
    }


    /**
     * Carries lastNumber across save and restore so the next scroll starts from the value shown
     * before.
     */
    static class SavedState extends BaseSavedState {
        int lastNumber;

        SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Reads in the same order writeToParcel writes: superclass state first, then lastNumber.
         */
        private SavedState(Parcel in) {
            super(in);
            lastNumber = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(lastNumber);
        }

        //required field that makes Parcelables from a Parcel
        public static final Parcelable.Creator<SavedState> CREATOR =
                new Parcelable.Creator<SavedState>() {
                    public SavedState createFromParcel(Parcel in) {
                        return new SavedState(in);
                    }

                    public SavedState[] newArray(int size) {
                        return new SavedState[size];
                    }
                };
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Entry i sits i*(h + h*gap) above the resting row, so six such steps at fraction 1 bring
        // the target entry onto it; with h=100 and gap 0.5 each step is 150 and the final shift is
        // 900.
        canvas.translate(0, (6*mHeight + mHeight * 6 * mGapRadio) * mFraction);
        drawFirstNumber(canvas);
        drawSecondNumber(canvas);
    }

    private void drawFirstNumber(Canvas canvas) {
        Rect bounds = new Rect();
        mPaint.getTextBounds(MEASURE_TEXT, 0, MEASURE_TEXT.length(), bounds);
        Paint.FontMetricsInt metrics = mPaint.getFontMetricsInt();
        // Centres the font's top-to-bottom box vertically: with h=100, top=-30, bottom=8 the
        // baseline is (100-8-30)/2+30 = 61, so the text spans 31 to 69 around 50.
        float centerY = (mHeight - metrics.bottom + metrics.top) / 2 - metrics.top;
        // The tens column is centred at 30% of the width; drawSecondNumber puts the units column
        // at 70%.
        float centerX = 0.3F * mWidth - bounds.width() / 2;
        for (int i = 0; i < firstNumberList.size(); i++) {
            // A zero at the start or end of the tens column is skipped, so 7 shows as one digit;
            // zeros among the random fillers are still drawn.
            if (0 == i || i == firstNumberList.size() - 1) {
                if (firstNumberList.get(i) != 0) {
                    drawText(canvas, String.valueOf(firstNumberList.get(i)), centerX,
                            centerY - i * mHeight - mHeight * mGapRadio * i);
                }
            } else {
                drawText(canvas, String.valueOf(firstNumberList.get(i)), centerX,
                        centerY - i * mHeight - mHeight * mGapRadio * i);
            }
        }
    }

    private void drawSecondNumber(Canvas canvas) {
        Rect bounds = new Rect();
        mPaint.getTextBounds(MEASURE_TEXT, 0, MEASURE_TEXT.length(), bounds);
        Paint.FontMetricsInt metrics = mPaint.getFontMetricsInt();
        float centerY = (mHeight - metrics.bottom + metrics.top) / 2 - metrics.top;
        float centerX = 0.7F * mWidth - bounds.width() / 2;

        // Before the first start both lists are empty, so the units column shows 0 and the tens
        // column shows nothing.
        if (secondNumberList == null || secondNumberList.size() == 0) {
            drawText(canvas, "0", centerX, centerY);
        } else {
            for (int i = 0; i < secondNumberList.size(); i++) {
                drawText(canvas, String.valueOf(secondNumberList.get(i)), centerX,
                        centerY - i * mHeight - mHeight * mGapRadio * i);
            }
        }
    }

    private void drawText(Canvas canvas, String text, float centerX, float centerY) {
        canvas.drawText(text, centerX, centerY, mPaint);
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    /**
     * Values above 99 are clamped, since only two digits exist. lastNumber is updated when an
     * animation ends or is cancelled, so a call during a scroll cancels it and starts from its target.
     */
    public void start(final int currentNumber) {
        Logger4.d("scroll number = " + currentNumber);
        // Cancelling first fires the old animator's end listener, which sets lastNumber to its
        // target before updateNumberList reads it.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        updateNumberList(currentNumber > 99 ? 99 : currentNumber);
        ValueAnimator animator = ValueAnimator.ofFloat(0F, 1F);
        mAnimator = animator;
        animator.setDuration(mDuration);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mFraction = animation.getAnimatedFraction();
                invalidate();
            }
        });
        // Each call builds a new animator and cancels the one before, so only one animator
        // writes mFraction at a time.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The clamped value is stored, so after 150 the next scroll starts from 99.
                lastNumber = Math.min(currentNumber, 99);
            }
        });
        animator.start();
    }

    /**
     * Index 0 comes from lastNumber, index 6 from the new number, and indexes 1 to 5 are random;
     * lastNumber 37 and number 52 give tens [3, r, r, r, r, r, 5] and units [7, r, r, r, r, r, 2].
     */
    private void updateNumberList(int number) {
        int firstNumber = number / 10;
        int secondNumber = number % 10;
        firstNumberList.clear();
        secondNumberList.clear();
        for (int i = 0; i < NUMBER_COUNT; i++) {
            if (i == 0) {
                firstNumberList.add(lastNumber / 10);
                secondNumberList.add(lastNumber % 10);
            } else if (i == NUMBER_COUNT - 1) {
                firstNumberList.add(firstNumber);
                secondNumberList.add(secondNumber);
            } else {
                // Fillers in both columns exclude the new units digit, not the tens digit, as well
                // as any value already in that column.
                firstNumberList.add(randomInt(secondNumber, firstNumberList));
                secondNumberList.add(randomInt(secondNumber, secondNumberList));
            }
        }
    }

    /**
     * The loop ends because at most five list entries plus secondNumber are excluded, which leaves
     * at least four of the ten digits.
     */
    private int randomInt(int secondNumber, List<Integer> numberList) {
        int random;
        do {
            random = mRandom.nextInt(10);
        } while (!isValid(random, secondNumber, numberList));
        return random;
    }


    private boolean isValid(int number, int secondNumber, List<Integer> numberList) {
        return !numberList.contains(number) && number != secondNumber;
    }
}

/*
 * Builds the mask bitmap for a BaseImageView subclass. It draws the mask_background drawable from
 * XML, stretched to the view's full size, or plain black when no mask is set. Its measuring step
 * also keeps the view at least as large as its suggested minimum size.
 */
package com.quavivik.ralnotor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.quavivik.ralnotor.live.R;

public class ChatImageView extends BaseImageView {

    private Drawable maskDrawable;

    public ChatImageView(Context context) {
        super(context);
    }

    public ChatImageView(Context context, @Nullable AttributeSet attrs) {
        // Passes -1 through as defStyleAttr. The one-argument constructor reads no attributes, so
        // maskDrawable stays null there.
        this(context, attrs, -1);
    }

    public ChatImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.CCUK_ChatImageView);
        maskDrawable = a.getDrawable(R.styleable.CCUK_ChatImageView_mask_background);
        // The TypedArray must be recycled once the drawable has been read.
        a.recycle();


    }



    /**
     *  获得绘制好的位图,缺陷：如果设置了View的padding值，则getBitmap有问题
     */
    @Override
    public Bitmap getBitmap() {
        // Sized from getWidth() and getHeight(), so this needs the view to be laid out first;
        // Bitmap.createBitmap rejects a zero width or height.
        Bitmap maskBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(maskBitmap);

        if (maskDrawable != null) {
            maskDrawable.setBounds(0, 0, getWidth(), getHeight());
            maskDrawable.draw(mCanvas);
        } else {
            // Without a mask the whole picture shows.
            mCanvas.drawColor(Color.BLACK);
        }

        return maskBitmap;
    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measureWidth = getMeasuredWidth();
        int measureHeight = getMeasuredHeight();

        // Keeps the view no smaller than its suggested minimum, which comes from minWidth,
        // minHeight or the background.
        measureWidth = Math.max(measureWidth, getSuggestedMinimumWidth());
        measureHeight = Math.max(measureHeight, getSuggestedMinimumHeight());
        setMeasuredDimension(measureWidth, measureHeight);

    }



}

/*
 * Shows one page image fitted to the screen, then hands the fitted size to a ClasswareActionView
 * so the drawn operations line up with the image. loadPage stores the bitmap and its size and sets
 * fixed design sizes of 495 by 630. layoutPage repeats only the fitting step, so it relies on the
 * image size left by an earlier loadPage. Both methods size the available area from the display:
 * full width with a 4:3 area in portrait, the full screen in landscape.
 */
package com.quavivik.ralnotor.lib.quiz.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.ImageView;

/**
 * @desc 课件翻页视图
 */
public class ClasswareView extends ImageView {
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

    public ClasswareView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    /**
     * Frees the shown bitmap and then clears the image so the view no longer draws a recycled
     * bitmap; the cast assumes the drawable is a BitmapDrawable.
     */
    public void recycleBitmap() {
        BitmapDrawable drawable = (BitmapDrawable) getDrawable();
        if (drawable != null && drawable.getBitmap() != null) {
            Bitmap bmp = drawable.getBitmap();
            if (bmp != null) {
                bmp.recycle();
                bmp = null;
            }
        }
        setImageBitmap(null);
    }

    public void layoutPage(Context context, int pageIndex, ClasswareActionView drawView) {
        if (drawView != null) {
            DisplayMetrics dMetrics = new DisplayMetrics();
            DisplayMetrics dms = context.getResources().getDisplayMetrics();
            // 检查屏幕方向
            int oConfig = context.getResources().getConfiguration().orientation;
            // Any other orientation value leaves viewWidth and viewHeight from the previous call.
            if (oConfig == Configuration.ORIENTATION_PORTRAIT) {
                viewWidth = dms.widthPixels;
                viewHeight = viewWidth * 3 / 4;
            } else if (oConfig == Configuration.ORIENTATION_LANDSCAPE) {
                viewWidth = dms.widthPixels;
                viewHeight = dms.heightPixels;
            }
            viewAspect = viewWidth / (float) viewHeight;
            // Fits the image inside the area and keeps its aspect ratio: a wider area is limited
            // by height, otherwise by width. E.g. a 1080 px portrait width gives an 810 px area,
            // and a 1600x900 image (aspect 1.78 > 1.33) becomes 1080 by 607.5.
            if (viewAspect > imageAspect) {
                scaledHeight = viewHeight;
                scaledWidth = scaledHeight * imageWidth / imageHeight;
            } else {
                scaledWidth = viewWidth;
                scaledHeight = scaledWidth * imageHeight / imageWidth;
            }
            // The design sizes are passed as designHeight for the page width and designWidth for
            // the page height, so ClasswareActionView scales x against 630 and y against 495.
            drawView.setPageLayout(pageIndex, scaledWidth, scaledHeight, designHeight, designWidth);
        }
    }

    public void loadPage(Context context, Bitmap classwareImg, int pageIndex,
            ClasswareActionView drawView) {

        if (classwareImg == null)
            return;

        Log.i("ClasswareView", "load classwareImg. pageIndex=" + pageIndex);

        imageWidth = classwareImg.getWidth();
        imageHeight = classwareImg.getHeight();
        // Page coordinate sizes are fixed here, whatever the bitmap's own size.
        designWidth = 495;
        designHeight = 630;

        imageAspect = imageWidth / (float) imageHeight;
        setImageBitmap(classwareImg);

        if (drawView != null) {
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

            drawView.setPageLayout(pageIndex, scaledWidth, scaledHeight, designHeight, designWidth);
        }
    }
}

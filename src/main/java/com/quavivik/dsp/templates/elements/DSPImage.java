/*
 * A template element that shows a bound image, either a bitmap or an animated GIF, in a
 * GifImageView and sizes the view from template properties and the loaded image. onPrepare applies
 * shared attributes, reads the image path from the view's data_bind tag and starts an asynchronous
 * load. The callback sets the image, resolves width and height, updates the layout params,
 * notifies registered listeners with the final size and fires the bind event. The scale type is
 * set synchronously, before the load completes.
 */
package com.quavivik.dsp.templates.elements;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quavivik.dsp.R;

import app.proto.ImageLoader2;
import app.proto.ListenerRegistry;
import app.proto.SizeInfo;
import app.proto.TemplateElement;
import app.proto.ViewLayoutHelper;

import pl.droidsonroids.gif.GifImageView;

public class DSPImage extends TemplateElement {


    /**
     * Values of the scale_type property; each one maps to an ImageView scale type at the end of
     * onPrepare.
     */
    public static final String SCALE_FULL = "full";
    public static final String SCALE_CROP = "crop";
    public static final String SCALE_FIT_CENTER = "fit_center";
    public Context context;
    private GifImageView imageView;

    public DSPImage(Context context) {
        this.context = context;
        imageView = new GifImageView(this.context);
    }

    @Override
    public View createView() {
        return imageView;
    }

    @Override
    public void onPrepare() {
        if (imageView != null) {
            ViewLayoutHelper.applyAttributes(context, getProps(), this);
            // The path comes from the view's data_bind tag, so that tag must be set before
            // onPrepare; an empty path means no load, and the view keeps whatever it already
            // shows.
            String path = (String) imageView.getTag(R.id.data_bind);
            String scaleType = getProps().get("scale_type");
            if (!TextUtils.isEmpty(path)) {
                ImageLoader2.loadImage(context, path, new ImageLoader2.LoadCallback() {

                    @Override
                    public void onBitmapLoaded(int index, ImageLoader2.BitmapResult result) {
                        // A missing bitmap leaves the current image in place, but the sizing below
                        // still runs.
                        if(result.bitmap != null) {
                            imageView.setImageBitmap(result.bitmap);
                        }

                        // Negative values from resolveSize are treated as unresolved and are
                        // filled in from the bitmap below.
                        SizeInfo sizeSpec = ViewLayoutHelper.resolveSize(context, getProps(), DSPImage.this);
                        int width = sizeSpec.getWidth();
                        int height = sizeSpec.getHeight();

                        String propWidth = getProps().get("width");
                        String propHeight = getProps().get("height");

                        // A percentage size whose layout spec is WRAP_CONTENT is not derived from
                        // the image; that side is set to 0 further down.
                        final boolean wrapContentWidthPercent = propWidth != null && propWidth.endsWith("%") && getLayoutSpec().getWidth() == ViewGroup.LayoutParams.WRAP_CONTENT;
                        final boolean wrapContentHeightPercent = propHeight != null && propHeight.endsWith("%") && getLayoutSpec().getHeight() == ViewGroup.LayoutParams.WRAP_CONTENT;
                        final boolean wrapContent = wrapContentWidthPercent || wrapContentHeightPercent;

                        if (!wrapContent) {
                            if (result.bitmap != null) {
                                // With both sides unresolved, the bitmap's own pixel size is used.
                                if (width < 0 && height < 0) {
                                    width = result.bitmap.getWidth();
                                    height = result.bitmap.getHeight();
                                } else if (width < 0) {
                                    // Keeps the aspect ratio with integer math: height 200 and a
                                    // 400x100 bitmap give 200*400/100 = 800.
                                    width = height * result.bitmap.getWidth() / result.bitmap.getHeight();
                                } else if (height < 0) {
                                    // Same ratio the other way: width 300 and a 600x200 bitmap
                                    // give 300*200/600 = 100.
                                    height = width * result.bitmap.getHeight() / result.bitmap.getWidth();
                                }
                            }
                        } else {
                            // Each percentage side that wraps content is set to 0, and the other
                            // side keeps its resolved value.
                            if (wrapContentWidthPercent) {
                                width = 0;
                            }
                            if (wrapContentHeightPercent) {
                                height = 0;
                            }
                        }

                        // Writes the computed size into the view's existing layout params, then
                        // requests a new layout and a redraw.
                        android.view.ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                        lp.height = height;
                        lp.width = width;
                        imageView.setLayoutParams(lp);
                        imageView.requestLayout();
                        imageView.invalidate();

                        /**
                         * 添加图片加载成功的通知
                         */
                        ListenerRegistry.getInstance().notifyListeners((String) createView().getTag(R.id.template_tag), width, height);
                        // The bind event fires after listeners have been given the final size, and
                        // only when bind info exists.
                        if (getBindInfo() != null) {
                            getBindInfo().onEvent();
                        }

                        // The result is recycled last, after the image is on the view and the
                        // sizing is done.
                        result.recycle();
                    }

                    @Override
                    public void onGifLoaded(int index, ImageLoader2.GifResult result) {
                        // The GIF's reported width and height drive the sizing here instead of a
                        // bitmap's.
                        imageView.setImageDrawable(result.drawable);

                        SizeInfo sizeSpec = ViewLayoutHelper.resolveSize(context, getProps(), DSPImage.this);
                        int width = sizeSpec.getWidth();
                        int height = sizeSpec.getHeight();

                        String propWidth = getProps().get("width");
                        String propHeight = getProps().get("height");

                        final boolean wrapContentWidthPercent = propWidth != null && propWidth.endsWith("%") && getLayoutSpec().getWidth() == ViewGroup.LayoutParams.WRAP_CONTENT;
                        final boolean wrapContentHeightPercent = propHeight != null && propHeight.endsWith("%") && getLayoutSpec().getHeight() == ViewGroup.LayoutParams.WRAP_CONTENT;
                        final boolean wrapContent = wrapContentWidthPercent || wrapContentHeightPercent;

                        if (!wrapContent) {
                            // Same sizing rules as the bitmap branch: for example, width 120 and a
                            // 240x80 GIF give height 120*80/240 = 40.
                            if (width < 0 && height < 0) {
                                width = result.width;
                                height = result.height;
                            } else if (width < 0) {
                                width = height * result.width / result.height;
                            } else if (height < 0) {
                                height = width * result.height / result.width;
                            }
                        } else {
                            if (wrapContentWidthPercent) {
                                width = 0;
                            }
                            if (wrapContentHeightPercent) {
                                height = 0;
                            }
                        }

                        android.view.ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                        lp.height = height;
                        lp.width = width;
                        imageView.setLayoutParams(lp);
                        imageView.requestLayout();
                        imageView.invalidate();

                        // The animation starts only after the view has its final layout params.
                        if (result.drawable != null) {
                            result.drawable.start();
                        }

                        /**
                         * 添加图片加载成功的通知
                         */
                        ListenerRegistry.getInstance().notifyListeners((String)createView().getTag(R.id.template_tag),width,height);

                        //这里添加内容绑定
                        if(getBindInfo() != null) {
                            getBindInfo().onEvent();
                        }
                        // Recycled after the bind event, as in the bitmap branch.
                        result.recycle();
                    }
                });
            }

            // An unknown or missing scale_type falls back to FIT_XY, the same as "full".
            if (TextUtils.equals(scaleType, SCALE_CROP)) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else if (TextUtils.equals(scaleType, SCALE_FIT_CENTER)) {
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else if (TextUtils.equals(scaleType, SCALE_FULL)) {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            } else {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY); //默认
            }
        }
    }

    @Override
    public int getViewType() {
        // Returns 1 when a non-empty path is bound in data_bind and 0 otherwise; DSPDataShowView
        // sums these values to decide visibility.
        String s = (String)imageView.getTag(R.id.data_bind);
        int ret = 0;
        if(!TextUtils.isEmpty(s)){
            ret = 1;
        }
        return ret;
    }


    @Override
    public void applyBindInfo() {
    }


}

/*
 * Renders a list of rich-text items as a vertical stack of child views inside one inner vertical
 * LinearLayout. Each "txt" item becomes a styled TextView and each "img" item with a source
 * becomes an ImageView, and any other type is skipped. Images with known dimensions are scaled by
 * scaleImageSize to fit a width fixed once from the screen width, centred with side margins, and
 * loaded from a URL that carries the scaled size. Every layout pass reports its bounds to an
 * optional listener.
 */
package com.quavivik.ralnotor.content.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivik.ralnotor.content.R;
import com.quavivik.ralnotor.model.business.RichTextItemVo;

import java.util.List;

import app.proto.DensityUtils;
import app.proto.ImageViewExtKt;
import app.proto.Logger4;

public class RichTextView extends LinearLayout {

    /**
     * Inner vertical container that setRichItems clears and refills, so content children never sit
     * directly in this view.
     */
    private LinearLayout contentLayout;
    /**
     * Screen width minus 30dp, computed once in init, so it does not follow the view's real
     * measured width or later rotations.
     */
    private int containerWidth;

    public RichTextView(Context context) {
        super(context);
        init(context);
    }

    public RichTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RichTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Builds the container through init before setRichItems, which needs contentLayout and
     * containerWidth to exist.
     */
    public RichTextView(Context context, List<RichTextItemVo> richItems) {
        super(context);
        init(context);
        setRichItems(richItems);
    }

    private void init(Context context) {
        contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        addView(contentLayout, new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.WRAP_CONTENT));

        containerWidth = getResources().getDisplayMetrics().widthPixels - DensityUtils.dpToPx(context, 30.0F);
    }

    /**
     * A null list clears the content and requests layout. A non-null list clears and rebuilds
     * every child in list order, so calling it twice does not duplicate views.
     */
    public void setRichItems(List<RichTextItemVo> richItems) {
        if (richItems != null) {
            contentLayout.removeAllViews();
            for (RichTextItemVo item : richItems) {
                if ("txt".equals(item.getType())) {
                    TextView txtView = new TextView(getContext());
                    txtView.setPadding(2, 2, 2, 2);
                    txtView.setLineSpacing(0, 1.2f);
                    txtView.setTextColor(0xff6c7d91);
                    txtView.setText(item.getTextValue());
                    txtView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    contentLayout.addView(txtView);
                } else if ("img".equals(item.getType())) {
                    // Image items without a source add no view at all.
                    if (item.getImageSrc() != null) {
                        LinearLayout.LayoutParams lp;
                        int showImgWidth = 0;
                        int showImgHeight = 0;
                        // Width and height are strings parsed with Integer.valueOf, so a
                        // non-numeric value throws NumberFormatException and stops the rebuild
                        // part way through.
                        if (item.getWidth() != null && item.getHeight() != null) {
                            Pair<Integer, Integer> showSize = scaleImageSize(Integer.valueOf(item.getWidth()), Integer.valueOf(item.getHeight()), containerWidth);
                            showImgWidth = showSize.first;
                            showImgHeight = showSize.second;
                            lp = new LinearLayout.LayoutParams(showImgWidth, showImgHeight);
                            // The scaled width never exceeds containerWidth, so the equal side
                            // margins centre the image. For example, container 1050 and scaled
                            // width 500 give margins of 275 on each side.
                            lp.setMargins((containerWidth - showImgWidth) / 2, 0, (containerWidth - showImgWidth) / 2, 0);
                        } else {
                            // Without known dimensions, showImgWidth and showImgHeight stay 0, so
                            // buildThumbnailUrl returns the source URL unchanged.
                            lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            lp.setMargins(0, 10, 0, 0);
                        }
                        ImageView imgView = new ImageView(getContext());
                        imgView.setLayoutParams(lp);

                        String showImageUrl = buildThumbnailUrl(item.getImageSrc(), showImgWidth, showImgHeight);
                        Logger4.d("CC_RICH_IMAGE", "show showImageUrl = " + showImageUrl);
                        ImageViewExtKt.loadObjectSizedAlt(imgView, (Object) showImageUrl, R.drawable.cc_core_default_icon_course, R.drawable.cc_core_default_icon_course);

                        contentLayout.addView(imgView);
                    }
                }
            }
        } else {
            contentLayout.removeAllViews();
            requestLayout();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Bounds are relative to the parent and are passed on every layout pass, whether or not
        // changed is true.
        if (layoutListener != null) {
                layoutListener.onLayoutBounds(l, t, r, b);
        }
        Logger4.d("ContentInfoFragment", String.format("onLayout : l:%d; t: %d; r:%d; b:%d; changed:%b", l, t, r, b, changed));
    }

    public void setOnRichTextLayoutListener(OnRichTextLayoutListener layoutListener) {
        this.layoutListener = layoutListener;
    }

    private OnRichTextLayoutListener layoutListener;

    public interface OnRichTextLayoutListener {
        void onLayoutBounds(int l, int t, int r, int b);
    }

    /**
     * Shrinks first to the container width, then to the screen height (capped at 9999), keeping
     * the aspect ratio. For example, container 1050 and image 2100x1400 give 1050x700. With a
     * screen height of 1920, an image of 500x3000 stays 500 wide, then hits the height cap and
     * becomes 320x1920.
     */
    private Pair<Integer, Integer> scaleImageSize(int imageWidth, int imageHeight, int containerWidth) {
        Logger4.d("CC_RICH_IMAGE", "================================================");

        int maxHeight = DensityUtils.getScreenHeight(getContext());
        if (maxHeight > 9999) {
            maxHeight = 9999;
        }

        Logger4.d("CC_RICH_IMAGE", "containerWidth = " + containerWidth);
        Logger4.d("CC_RICH_IMAGE", "maxHeight = " + maxHeight);
        Logger4.d("CC_RICH_IMAGE", "image width = " + imageWidth);
        Logger4.d("CC_RICH_IMAGE", "image height = " + imageHeight);

        int showWidth;
        int showHeight;
        if(imageWidth > containerWidth) {
            showWidth = containerWidth;
            showHeight = (int) (imageHeight * 1.0f / imageWidth * showWidth);
        } else {
            showWidth = imageWidth;
            showHeight = imageHeight;
        }
        // Uses >=, so an image exactly as tall as the cap also goes through this branch, where it
        // keeps the same size.
        if (showHeight >= maxHeight) {
            showWidth = (int)(showWidth * 1.0f / showHeight * maxHeight);
            showHeight = maxHeight;
        }

        Logger4.d("CC_RICH_IMAGE", "show width = " + showWidth);
        Logger4.d("CC_RICH_IMAGE", "show height = " + showHeight);

        return Pair.create(showWidth, showHeight);
    }

    /**
     * Appends a fixed query holding the scaled width and height. If either is 0, the URL is
     * returned as given.
     */
    private String buildThumbnailUrl(String url, int width, int height) {
        if (width == 0 || height == 0) {
            return url;
        }
        return url + String.format("?imageMogr2/auto-orient/thumbnail/!%dx%dr", width, height);
    }

}

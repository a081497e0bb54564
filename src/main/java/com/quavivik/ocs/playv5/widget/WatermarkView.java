package com.quavivik.ocs.playv5.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;

import com.quavivik.ocs.player.R;
import com.quavivik.ocs.player.entity.OCSItemEntity;

import app.proto.ImageUtils;
import app.proto.OcsPlayerModel;
import app.proto.ScreenMetrics;
import app.proto.WatermarkLoader;

public class WatermarkView extends LinearLayout {

    private String copyrightWatermark = null;

    private int pageWatermarkRes;

    private ImageView watermarkImage;

    private ImageView pageWatermarkView;

    private Space spacer;

    public WatermarkView(Context context) {
        super(context);
        initLayout();
        loadWatermark(context);
    }

    private void initLayout() {
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(lp);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        setLayoutParams(rlp);
        setOrientation(HORIZONTAL);
        int paddingSize = getPaddingSize();
        // Padding goes only on the top and right, both set to the scaled padding size, to keep the
        // strip off the corner it is aligned to.
        setPadding(0, paddingSize, paddingSize, 0);
    }

    private void loadWatermark(Context context) {
        OCSItemEntity itemEntity = OcsPlayerModel.getInstance().getCurrentItem();
        if (itemEntity == null) {
            return;
        }
        if (null != OcsPlayerModel.getInstance().getCoursewareModel()) {
            copyrightWatermark = OcsPlayerModel.getInstance().getCoursewareModel().copyrightWatermark;
        }
        pageWatermarkRes = itemEntity.mPageWatermark;
        if (TextUtils.isEmpty(copyrightWatermark) && pageWatermarkRes == 0) {
            return;
        }
        // A null mVersion is treated as not version "3".
        boolean isV3 = "3".equals(itemEntity.mVersion);
        if (isV3) {
            // The URL arrives through a callback, so the image is inserted at index 0 to stay
            // before the spacer and page watermark, which may already have been added. An empty
            // URL or an error adds nothing.
            WatermarkLoader.loadWatermark(getContext(), "" + itemEntity.mLessonID, new WatermarkLoader.WatermarkCallback() {
                @Override
                public void onUrlLoaded(String url) {
                    if (!TextUtils.isEmpty(url)) {
                        watermarkImage = createImageView(ViewGroup.LayoutParams.WRAP_CONTENT);
                        ImageUtils.loadUrl(url, watermarkImage);
                        WatermarkView.this.addView(watermarkImage, 0);
                    }
                }

                @Override
                public void onError(int errno, String errmsg) {
                }
            });
        } else {
            if (!TextUtils.isEmpty(copyrightWatermark)) {
                watermarkImage = createImageView(ViewGroup.LayoutParams.WRAP_CONTENT);
                ImageUtils.loadUrl(copyrightWatermark, watermarkImage);
                this.addView(watermarkImage, 0);
            }
        }

        // A resource id of 0 or below means there is no page watermark.
        if (pageWatermarkRes > 0) {
            spacer = createSpacer();
            this.addView(spacer);
            // createImageView scales this pixel width again through scaleSize. The height is the
            // scaled watermark width, so the result is a square of the same size.
            pageWatermarkView = createImageView((int) getResources().getDimensionPixelSize(R.dimen.ocs_watermark_width1));
            pageWatermarkView.setImageResource(pageWatermarkRes);
            this.addView(pageWatermarkView);
        }
    }

    private Space createSpacer() {
        Space spacer = new Space(getContext());
        spacer.setMinimumWidth(getPaddingSize());
        spacer.setMinimumHeight(10);
        return spacer;
    }

    public void refreshSizes() {
        int paddingSize = getPaddingSize();
        setPadding(0, paddingSize, paddingSize, 0);
        if (watermarkImage != null) {
            ViewGroup.LayoutParams layoutParams = watermarkImage.getLayoutParams();
            layoutParams.height = getWatermarkWidth();
            watermarkImage.setLayoutParams(layoutParams);
        }
        if (pageWatermarkView != null) {
            ViewGroup.LayoutParams layoutParams = pageWatermarkView.getLayoutParams();
            int width = (int) getResources().getDimensionPixelSize(R.dimen.ocs_watermark_width1);
            layoutParams.height = getWatermarkWidth();
            layoutParams.width = getWatermarkWidth();
            pageWatermarkView.setLayoutParams(layoutParams);
        }
        if (spacer != null) {
            spacer.setMinimumWidth(paddingSize);
        }
    }

    protected int getPaddingSize() {
        return scaleToScreen((int) getResources().getDimensionPixelSize(R.dimen.ocs_watermark_paddding));
    }

    protected int getWatermarkWidth() {
        return scaleToScreen((int) getResources().getDimensionPixelSize(R.dimen.ocs_watermark_width1));
    }

    protected int scaleSize(int size) {
        return scaleToScreen(size);
    }

    /**
     * Items whose version is not "3" use ScreenMetrics.scale. Version "3" items, and the case with
     * no current item, scale by the smaller of the screen's two ratios to a 720x1280 base, rounded
     * up. Example: a 1920x1080 screen gives ratios of about 2.67 and 0.84375, so 20 px becomes
     * ceil(16.875) = 17.
     */
    protected int scaleToScreen(float size) {
        if (OcsPlayerModel.getInstance().getCurrentItem() != null &&
                !"3".equals(OcsPlayerModel.getInstance().getCurrentItem().mVersion)) {
            return ScreenMetrics.getInstance().scale(size);
        }
        int screenHeight = ScreenMetrics.getInstance().getScreenHeight(getContext());
        int screenWidth = ScreenMetrics.getInstance().getScreenWidth(getContext());
        int stdWidth = 720;
        int stdHeight = 1280;
        // A screen dimension of 0 or below is derived from the other at the 720:1280 aspect, so
        // both ratios come out equal.
        if (screenHeight <= 0 && screenWidth > 0) {
            screenHeight = (int) (screenWidth * stdHeight * 1.0f / stdWidth);
        }
        float heightRatio = (float) screenHeight / stdHeight;
        if (screenWidth <= 0 && screenHeight > 0) {
            screenWidth = (int) (screenHeight * stdWidth * 1.0f / stdHeight);
        }
        float widthRatio = (float) screenWidth / stdWidth;
        float ratio = heightRatio < widthRatio ? heightRatio : widthRatio;
        return (int) Math.ceil(size * ratio);
    }

    /**
     * The height is always the scaled watermark width. A WRAP_CONTENT width is kept and any other
     * width is scaled; with adjustViewBounds and FIT_CENTER, a wrapped width follows the image's
     * aspect at that height.
     */
    private ImageView createImageView(int watermarkWidth) {
        ImageView imageView = new ImageView(getContext());
        int width = getWatermarkWidth();
        if (watermarkWidth != ViewGroup.LayoutParams.WRAP_CONTENT) {
            watermarkWidth = scaleSize(watermarkWidth);
        }
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(watermarkWidth,
                width);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setLayoutParams(lp);
        imageView.setAdjustViewBounds(true);
        return imageView;
    }
}

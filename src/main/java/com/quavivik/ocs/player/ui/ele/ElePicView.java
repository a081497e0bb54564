/*
 * Image element of a page, placed from layout attributes and optionally animated by effects. The
 * constructor stores its inputs and calls setup. setup reads position, size and rotation (skipped
 * in full-screen mode), creates an effect animator when effects are given, and registers a click
 * handler when a link URL or extend page id exists. applyLayout then decodes the image from the
 * current item's media folder and sets scaled layout params. Animation callbacks feed a progress
 * value to the animator, and recycle frees the bitmaps and turns later draws into no-ops.
 */
package com.quavivik.ocs.player.ui.ele;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quavivik.ocs.player.R;
import com.quavivik.ocs.player.djinni.EffectInfo;
import com.quavivik.ocs.player.djinni.ImageElementInfo;
import com.quavivik.ocs.player.djinni.LayoutAttributes;
import com.quavivik.ocs.player.entity.OCSItemEntity;
import com.quavivik.ocs.player.ui.page.BasePageView;

import java.util.List;

import app.proto.AnimationHost;
import app.proto.BitmapUtils;
import app.proto.EffectAnimator2;
import app.proto.OcsPlayerModel;
import app.proto.ScreenAdapter;

@SuppressLint("ViewConstructor")
public class ElePicView extends ImageView implements AnimationHost.AnimationCallback, View.OnClickListener {
    /**
     * Position and size in layout units, scaled only when layout params are built; they stay 0 in
     * full-screen mode.
     */
    private int x;
    private int y;
    private int width;
    private int height;
    private float rotation;
    private Bitmap bitmap;
    private String url;
    private String borderColor;
    private String linkUrl;
    private boolean hasBorder = false;
    private boolean hasShadow = false;
    /**
     * Set by recycle; onDraw then returns early, so released bitmaps are never drawn.
     */
    private boolean recycled;
    /**
     * Null when there are no effects or in full-screen mode, and in that case both animation
     * callbacks do nothing.
     */
    private EffectAnimator2 effectAnimator;
    private Bitmap shadowBitmap;
    private boolean fullScreen;

    private ImageElementInfo elementInfo;
    private LayoutAttributes layoutAttributes;
    private List<EffectInfo> effects;
    
    public ElePicView(Context context, ImageElementInfo info, LayoutAttributes layout, List<EffectInfo> effectInfoList, boolean fullScreen) {
        super(context);
        this.elementInfo = info;
        this.layoutAttributes = layout;
        this.effects = effectInfoList;
        this.fullScreen = fullScreen;
        setup();
    }
    
    public ElePicView(Context context, ImageElementInfo info, LayoutAttributes layout, List<EffectInfo> effectInfoList) {
        this(context, info, layout, effectInfoList, false);
    }

    private void setup() {
        this.setScaleType(ImageView.ScaleType.FIT_XY);
        OcsPlayerModel.getInstance().getXmlVersion();
        if (!fullScreen) {
            try {
                // Casting truncates fractional coordinates, e.g. 120.7 becomes 120.
                x = (int) layoutAttributes.getX();
                y = (int) layoutAttributes.getY();
                width = (int) layoutAttributes.getWidth();
                height = (int) layoutAttributes.getHeight();

                if (effects != null && effects.size() > 0) {
                    effectAnimator = new EffectAnimator2(this, effects);
                    effectAnimator.reset();
                }
                rotation = layoutAttributes.getRotation();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        url = elementInfo.getUrl();
        linkUrl = elementInfo.getLinkUrl();
        // The click listener is attached only when there is a link or page to open, so plain
        // images get no click handling.
        if (!TextUtils.isEmpty(linkUrl) || !TextUtils.isEmpty(elementInfo.getExtendPageId())) {
            this.setOnClickListener(this);
        }
        applyLayout();
    }

    private void applyLayout() {
        OCSItemEntity item = OcsPlayerModel.getInstance().getCurrentItem();
        // Without a current item no bitmap is decoded, but the bounds below are still applied.
        String path = (item != null) ? item.mMediaPath : "";
        if (!path.equals("")) {
            // Decodes the file at media path plus url, sampled toward the element's size after
            // screen scaling.
            bitmap = BitmapUtils.decodeSampledBitmap(path + "/" + url, ScreenAdapter.getInstance(getContext()).scaleX(width),ScreenAdapter.getInstance(getContext()).scaleY(height));
            setPadding(0, 0, 0, 0);
            if (hasBorder && !hasShadow) {
                applyShadow();
            }
            // Rotation turns the view around its top-left corner, so the element pivots on the
            // point placed by x and y.
            applyRotation(rotation);
            setImageBitmap(bitmap);
            if (hasBorder && hasShadow) {
                if (borderColor.endsWith("0x00ffffff")) {
                    setBackgroundResource(R.drawable.ocs_shadow_white_border);
                } else {
                    setBackgroundResource(R.drawable.ocs_shadow_black_border);
                }
            }
        }

        if (fullScreen) {
            // setBounds scales every value it receives, so the screen size also passes through
            // scaleX and scaleY.
            setBounds(0, 0, ScreenAdapter.getInstance(getContext()).getScreenWidth(),ScreenAdapter.getInstance(getContext()).getScreenHeight());
        } else {
            setBounds(x, y, width, height);
        }
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        // Drawing errors are caught and printed, so they don't propagate out of onDraw.
        try {
            if (recycled) {
                return;
            }
            super.onDraw(canvas);
            if (hasShadow && !hasBorder) {
                setStrokeFilter(canvas);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onKeyboardHeightChanged(int progress) {
        if (effectAnimator != null) {
            // The callback's progress value is used directly as the animator's time position.
            effectAnimator.applyAtTime(progress);
        }
    }

    @Override
    public void onKeyboardHidden() {
        if (effectAnimator != null) {
            // Clears any running view animation before returning the effects to their start state.
            clearAnimation();
            effectAnimator.reset();
        }
    }

    public void recycle() {
        // The isRecycled checks make a second recycle call harmless.
        if (shadowBitmap != null && !shadowBitmap.isRecycled()) {
            shadowBitmap.recycle();
        }
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        recycled = true;
    }

    /**
     * apply shadow
     */
    private void applyShadow() {
        // Builds a blurred alpha mask of the image and copies it into a mutable ARGB_8888 bitmap.
        // It then draws the original on top at 0,0 and swaps that result in as the displayed
        // bitmap. shadowBitmap keeps the mask so recycle can free it.
        BlurMaskFilter blurFilter = new BlurMaskFilter(10, BlurMaskFilter.Blur.NORMAL);
        Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadowPaint.setMaskFilter(blurFilter);
        int[] offsetXY = new int[2];
        shadowBitmap = bitmap.extractAlpha(shadowPaint, offsetXY);

        Bitmap bitmapWithShadow = shadowBitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !bitmapWithShadow.isPremultiplied()) {
            bitmapWithShadow.setPremultiplied(true);
        }
        Canvas dstCanvas = new Canvas(bitmapWithShadow);
        dstCanvas.drawBitmap(bitmap, 0, 0, null);
        bitmap = bitmapWithShadow;
    }

    private void applyRotation(float rotation) {
        // A zero rotation leaves the pivot and rotation untouched.
        if (rotation == 0) {
            return;
        }
        setPivotX(0);
        setPivotY(0);
        setRotation(this.rotation);
    }

    private void setStrokeFilter(Canvas canvas) {
        // Outlines the current clip bounds with a 10-pixel stroke, white or light gray depending
        // on how borderColor ends.
        Rect src = canvas.getClipBounds();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(10);
        if (borderColor.endsWith("0x00ffffff")) {
            paint.setColor(Color.WHITE);
        } else {
            paint.setColor(Color.LTGRAY);
        }
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(src, paint);
    }

    private void setBounds(int x, int y, int width, int height) {
        ViewGroup.LayoutParams params = BasePageView.createLayoutParams(
                ScreenAdapter.getInstance(getContext()).scaleX(x),
                ScreenAdapter.getInstance(getContext()).scaleY(y),
                ScreenAdapter.getInstance(getContext()).scaleX(width),
                ScreenAdapter.getInstance(getContext()).scaleY(height));
        setLayoutParams(params);
    }

    private void navigateToPage(String pageName) {
        // Only a direct BasePageView parent can open the page; with any other parent the click
        // does nothing.
        if (getParent() instanceof BasePageView) {
            ((BasePageView) getParent()).showExtendPage(pageName);
        }
    }
    
    @Override
    public void onClick(View v) {
        // An extend page id wins over a link URL when both are set.
        if (!TextUtils.isEmpty(elementInfo.getExtendPageId())) {
            navigateToPage(elementInfo.getExtendPageId());
        } else if (!TextUtils.isEmpty(linkUrl)) {
            final Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(linkUrl);
            intent.setData(uri);
            // Hands the link to whichever activity handles ACTION_VIEW; startActivity throws
            // ActivityNotFoundException when none does.
            getContext().startActivity(intent);
        }
    }
}

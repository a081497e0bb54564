package com.quavivik.dsp.views.banner;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.quavivik.dsp.views.image.DSPImageTypeView;

import java.util.List;

import app.proto.ListenerRegistry;
import app.proto.SizeInfo;

/**
 * Banner base that passes the measured parent size on to its image views, and resizes itself when
 * a size event arrives whose tag matches its own.
 */
public abstract class BannerCompatGroup extends AbsBannerView {

    ListenerRegistry.Listener sizeListener;

    public BannerCompatGroup(@NonNull Context context) {
        this(context, null);
    }

    public BannerCompatGroup(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerCompatGroup(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // It is created here and registered only when attached. Because getSizeListener always
        // returns the same instance, a registry that ignores duplicates will hold it only once.
        getSizeListener();
    }

    @Override
    protected CompatImpl createCompat() {
        return new CompatImpl() {
            @Override
            public int getPageCount() {
                return BannerCompatGroup.this.getPageCount();
            }

            @Override
            public void onMeasured(int widthMeasure, int heightMeasure, SizeInfo sizeInfo) {
                List<View> views = getViews();
                if (views != null && !views.isEmpty()) {
                    for (View view : views) {
                        if (view instanceof DSPImageTypeView) {
                            ((DSPImageTypeView) view).setParentSize(sizeInfo.getWidth(),sizeInfo.getHeight());
                        }
                    }
                }
            }
        };
    }

    protected abstract int getPageCount();

    protected abstract List<View> getViews();

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ListenerRegistry.getInstance().addListener(getSizeListener());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ListenerRegistry.getInstance().removeListener(getSizeListener());
    }

    public ListenerRegistry.Listener getSizeListener(){
        if (sizeListener == null) {
            sizeListener = new ListenerRegistry.Listener() {
                @Override
                public void onEvent(String extra, int width, int height) {
                    String bannerTag = getBannerTag();
                    // A null tag never matches, so events are ignored until a tag has been built.
                    if (bannerTag != null && TextUtils.equals(bannerTag,extra)) {
                        // The event carries the content size, so padding is added back to get the
                        // size of the whole view. The layout params are changed in place and a
                        // layout is requested, and this assumes they are not null.
                        getLayoutParams().height = height + getPaddingTop() + getPaddingBottom();
                        getLayoutParams().width = width + getPaddingLeft() +getPaddingRight();
                        requestLayout();
                    }
                }
            };
        }
        return sizeListener;
    }

    protected abstract String getBannerTag();


}

/*
 * Shows a single image ad inside this view. load inflates the layout once, may bounce the view,
 * shows the placeholder image from options, then requests an ad through DspAdApi with a callback
 * built by buildCallback. On success the first image URL is downloaded, a show is journaled, a
 * click listener is bound and the response is cached under the key. On failure a cached response
 * is tried before falling back to the placeholder or hiding the view. The downloaded bitmap is
 * applied by applyBitmap once both a bitmap and a size (from setParentSize or onMeasure) are
 * known.
 */
package com.quavivik.dsp.views.image;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;

import com.android.volley.VolleyError;
import com.quavivik.basejournal.models.ExtJsonData;
import com.quavivik.dsp.R;
import com.quavivik.dsp.api.entity.DSPEntity;
import com.quavivik.dsp.journal.models.DSPJournalInfo;
import com.quavivik.dsp.views.DSPBaseView;
import com.quavivik.imageselector.view.RoundedImageView;
import com.quavivik.restvolley.image.ImageLoaderCompat;

import java.util.List;
import java.util.Map;

import app.proto.AdRequestParams;
import app.proto.AdUtils;
import app.proto.AppConfig4;
import app.proto.CompletionCallback;
import app.proto.DspAdApi;
import app.proto.DspJournalLogger;
import app.proto.DspPrefs;
import app.proto.DspSize;
import app.proto.ImageManager;
import app.proto.ListenerRegistry;
import app.proto.Logger;
import app.proto.PageAdOptions;
import app.proto.RequestCallback2;
import app.proto.ScreenUtils3;
import app.proto.ViewLayoutHelper;

public class DSPImageTypeV1View extends DSPBaseView implements CompletionCallback {

    /**
     * Replaced by setOptions. It supplies the placeholder bitmap, the bounce flag, the result and
     * error listeners, and the handled flag read on click.
     */
    private PageAdOptions options = new PageAdOptions();
    /**
     * Built by recordJournal on each show and passed to logClick later, so clicks are logged
     * against the most recent show. It is null until the first show.
     */
    private DSPJournalInfo journalInfo = null;
    /**
     * Last URL passed to loadImage. It is set before the download finishes, or even if the
     * download fails.
     */
    private String imageUrl = null;
    /**
     * Downloaded bitmap that is waiting for a size. applyBitmap clears it once the bitmap is
     * applied.
     */
    private Bitmap pendingBitmap;
    private Callback callback;
    /**
     * Values from setParentSize. Zero means unset, and applyBitmap then falls back to the measured
     * values.
     */
    private int parentWidth;
    private int parentHeight;
    private int measuredWidth;
    private int measuredHeight;
    /**
     * Set in onSizeChanged and read only by recordJournal for the size it reports.
     */
    private int viewWidth;
    private int viewHeight;
    private int measureCount;
    private RoundedImageView imageView;
    /**
     * Key of the most recent load, reused by updateIndicators to request again.
     */
    private String requestUrl;

    public DSPImageTypeV1View(Context context) {
        super(context);
    }

    public DSPImageTypeV1View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 加载广告
     */
    public void load(final String fKey) {
        // Passes a null Callback, so success and failure reach no caller.
        this.load(fKey, null);
    }

    /**
     * Inflates the layout, may bounce, shows the options image as a placeholder, then requests the
     * ad. The layout is inflated into this view only on the first call.
     */
    public void load(final String fKey, Callback callback) {
        // The response callback reads this field when the response arrives, so a later load
        // replaces the Callback for a request still in flight.
        this.callback = callback;
        this.requestUrl = fKey;
        initView();
        playBounce();
        // The placeholder is shown at once so the view is not empty while the request runs.
        // showFallback reuses the same image.
        Bitmap bitmap = options.getImage();
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            Log.d("xys", "init: 加载打底广告");
        }
        if (shouldLoadAd()) {
            fetchAd(fKey);
        }
    }

    /**
     * Runs only when options.isClosed() is true. After 500 ms it moves the view up 40 px and back
     * over 900 ms, with a bounce.
     */
    private void playBounce() {
        if (options.isClosed()) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationY", 0f, -40F, 0F);
            animator.setInterpolator(new BounceInterpolator());
            animator.setDuration(900);
            animator.setStartDelay(500);
            animator.start();
        }
    }

    /**
     * Always enables the cached-template fallback on failure.
     */
    RequestCallback2 createCallback(final String fKey) {
        return buildCallback(fKey, true);
    }

    /**
     * loadCache decides whether handleFailure tries a response cached by an earlier success before
     * giving up.
     */
    RequestCallback2 buildCallback(final String fKey, final boolean loadCache) {
        return new RequestCallback2() {
            @Override
            public void onFail(int i, Object t, Map map, boolean b, long l, String s) {
                handleFailure(i, (DSPEntity) t, map, b, l, s);
            }

            @Override
            public void onSuccess(int i, Object t, Map map, boolean b, long l, String s) {
                handleSuccess(i, (DSPEntity) t, map, b, l, s);
            }

            public void handleSuccess(int i, DSPEntity t, Map<String, String> map, boolean b, long l, String s) {
                // The external hook gets the raw response before this view handles it. In this
                // class it is always null.
                RequestCallback2 externalCallback = getExternalCallback();
                if (null != externalCallback) {
                    externalCallback.onSuccess(i, t, map, b, l, s);
                }
                DSPEntity.DataBean data = t.getData();
                // The ad counts as usable only when sid is above 0 and the image list is
                // non-empty, and only the first image is used. A sid of 0 hides the view or shows
                // the placeholder, then reports onFailed.
                if (data != null && data.getAd().getSid() > 0) {
                    List<DSPEntity.DataBean.AD.ImgListBean> imgList = data.getAd().getImgList();
                    if (imgList != null && imgList.size() > 0) {
                        String url = imgList.get(0).getUrl();
                        loadImage(url);
                        Log.d("xys", "onSuccess: 策略成功 加载策略成功");
                        // The result listener receives the ad's target URL on each usable success.
                        if (options != null && options.getResultListener() != null) {
                            options.getResultListener().onResult(data.getAd().getTargetUrl());
                        }
                        // Passing false marks this show as coming from the network, not from the
                        // cache.
                        recordJournal(data, fKey, imgList.get(0).getResourceID(), false);
                        if (callback != null) {
                            callback.onSuccess();
                        }
                        // When click is -1 no listener is bound, so tapping the view does nothing.
                        if (data.getAd().getClick() != -1) {
                            bindClick(t, url, fKey);
                        }
                        // Caching the response here is what lets a later failed request recover
                        // through loadCachedTemplate.
                        AdUtils.cacheMergedTemplate(t, fKey);
                        setVisibility(VISIBLE);
                    } else {
                        showFallback();
                        if (callback != null) {
                            callback.onFailed(DSPImageTypeV1View.this, fKey);
                        }
                    }
                } else {
                    showFallback();
                    if (callback != null) {
                        callback.onFailed(DSPImageTypeV1View.this, fKey);
                    }
                }
            }

            public void handleFailure(int i, DSPEntity t, Map<String, String> map, boolean b, long l, String s) {
                RequestCallback2 externalCallback = getExternalCallback();
                if (null != externalCallback) {
                    externalCallback.onFail(i, t, map, b, l, s);
                }
                if (loadCache) {
                    // The fade-out and fade-in below each last 800 ms and are started one after
                    // the other without waiting, while the cached image downloads.
                    DSPEntity entity = AdUtils.loadCachedTemplate(getContext(), fKey);
                    if (entity != null && entity.getData().getAd().getImgList().size() > 0) {
                        String url = entity.getData().getAd().getImgList().get(0).getUrl();
                        ObjectAnimator objectAnimator = ObjectAnimator.ofInt(imageView, "alpha", 255, 0);
                        objectAnimator.setDuration(800);
                        objectAnimator.start();
                        loadImage(url);
                        ObjectAnimator objectAnimator1 = ObjectAnimator.ofInt(imageView, "alpha", 0, 255);
                        objectAnimator1.setDuration(800);
                        objectAnimator1.start();
                        Log.d("xys", "onFail: 策略失败 加载缓存");
                        // The cached entity is written back under the same key.
                        AdUtils.cacheMergedTemplate(entity, fKey);
                        // Passing true records cache=true in the journal's extra data.
                        recordJournal(entity.getData(), fKey, entity.getData().getAd().getImgList().get(0).getResourceID(), true);
                        bindClick(entity, entity.getData().getAd().getImgList().get(0).getUrl(), fKey);
                        setVisibility(VISIBLE);
                        if (callback != null) {
                            callback.onSuccess();
                        }
                        // Returning here skips onFailed and showFallback, so a cache hit reports
                        // success to the Callback.
                        return;
                    }
                }
                // Reached when the cache is disabled, absent or has no images. onFailed runs
                // before the view is hidden or reset to the placeholder.
                if (callback != null) {
                    callback.onFailed(DSPImageTypeV1View.this, fKey);
                }
                showFallback();
            }
        };
    }

    private void fetchAd(String fKey) {
        // The same size string is sent on every request, whatever the view's real size.
        String size = "400*300";
        // The sign is looked up per key from AppConfig4.
        AdRequestParams adRequestParams = AdUtils.createDefaultRequest(getContext(), fKey, AppConfig4.getSign(fKey), size);
        DspAdApi.fetchAds(getContext(), adRequestParams, createCallback(fKey));
    }

    /**
     * With no placeholder the view becomes GONE and takes no layout space. Otherwise the
     * placeholder is shown again.
     */
    protected void showFallback() {
        if (options.getImage() == null) {
            setVisibility(View.GONE);
        } else {
            imageView.setImageBitmap(options.getImage());
        }
    }

    private void loadImage(final String url) {
        imageUrl = url;
        // The listener runs when ImageManager delivers the image. A null response or null bitmap
        // is ignored.
        ImageManager.getInstance(getContext()).loadWithCallback(url, new ImageLoaderCompat.ImageListener() {
            @Override
            public void onResponse(ImageLoaderCompat.ImageContainer response, boolean isImmediate) {
                if (response != null) {
                    Bitmap bitmap = response.getBitmap();
                    if (null != bitmap) {
                        // If no size is known yet, the bitmap stays pending until onMeasure
                        // supplies one.
                        pendingBitmap = bitmap;
                        applyBitmap();
                        Logger.debug("imageUrl onResponse: " + url);
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors are only logged, and whatever image is showing stays.
                Logger.error("load dsp image error:" + error.toString());
            }
        });
    }

    public String getImageUrl() {
        return imageUrl;
    }

    private synchronized void applyBitmap() {
        // Runs from two triggers, the image callback and the recorded onMeasure, and both are needed:
        // whichever happens second finds both a bitmap and a size and applies the image. Clearing
        // pendingBitmap afterwards makes it apply only once.
        Bitmap bitmap = this.pendingBitmap;
        if (bitmap == null) {
            return;
        }
        // A size passed to setParentSize wins over the measured size. A zero in either field falls
        // back to the value from the recorded onMeasure.
        int width = (this.parentWidth == 0 ? this.measuredWidth : this.parentWidth);
        int height = (this.parentHeight == 0 ? this.measuredHeight : this.parentHeight);
        Logger.debug("loadUrl width=" + width + ",height=" + height);
        if (width <= 0 && height <= 0) {
            return;
        }
        // keep the bitmap's aspect ratio when only one dimension is known
        if (width <= 0) {
            // Example: height 300 with an 800x600 bitmap gives 300*800/600 = 400. Integer division
            // truncates any fraction.
            width = height * bitmap.getWidth() / bitmap.getHeight();
        } else if (height <= 0) {
            height = width * bitmap.getHeight() / bitmap.getWidth();
        }

        imageView.setImageBitmap(bitmap);
        pendingBitmap = null;
        // Width and height are written into the image view's existing layout params, so the view
        // must already have params from the inflated layout.
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.height = height;
        params.width = width;
        imageView.setLayoutParams(params);
        imageView.requestLayout();
        imageView.invalidate();
        requestLayout();
        invalidate();

        // Registered listeners are notified under this view's template_tag tag with the final
        // applied size.
        ListenerRegistry.getInstance().notifyListeners((String) DSPImageTypeV1View.this.getTag(R.id.template_tag), width, height);


    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Passes are recorded until one yields a known size; after that, later passes never change
        // measuredWidth or measuredHeight. With an UNSPECIFIED spec the size may be 0, which
        // applyBitmap treats as unknown.
        if (this.measureCount < 1 || (this.measuredWidth <= 0 && this.measuredHeight <= 0)) {
            this.measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
            this.measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
            measureCount++;
            Logger.debug("mWidthSize: " + this.measuredWidth + ", mHeightSize" + this.measuredHeight);
            applyBitmap();
        }
    }

    /**
     * The request ID comes from DspPrefs under "request" plus the key, defaulting to "". Activity,
     * cost, strategy, creative, resource ID and size are added only when the first ad-info entry
     * exists and is non-null. The size is 0x0 if onSizeChanged has not yet run.
     */
    private void recordJournal(DSPEntity.DataBean dataBean, String fKey, int resouceId, boolean fromCache) {
        DSPJournalInfo.Builder builder = new DSPJournalInfo.Builder(getContext(),
                dataBean.getAd().getSid(),
                DspPrefs.getString("request" + fKey, ""),
                dataBean.getAd().isIsDefault(),
                dataBean.getAd().getAType());
        if (dataBean.getAd().getAdInfoList().size() > 0) {
            if (dataBean.getAd().getAdInfoList().get(0) != null) {
                builder.withCaid(dataBean.getAd().getAdInfoList().get(0).getActivityId())
                        .withCost(dataBean.getAd().getAdInfoList().get(0).getCost())
                        .withStid(dataBean.getAd().getAdInfoList().get(0).getStrategyId())
                        .withCid(dataBean.getAd().getAdInfoList().get(0).getCreativeId())
                        .withStrategyType(dataBean.getAd().getAdInfoList().get(0).getStrategyType())
                        .withResourceId(resouceId)
                        .withSize(new DspSize(viewWidth, viewHeight));

            }
        }
        // Marks whether this show came from the cache, read from fromCache.
        ExtJsonData extJsonData = new ExtJsonData();
        extJsonData.put("cache", fromCache);
        builder.withExtJsonData(extJsonData);
        // Kept so the click listener logs against this show.
        journalInfo = builder.build();
        DspJournalLogger.getInstance().logShow(getContext(), journalInfo);

    }


    /**
     * Replaces any earlier click listener on this view. The entity captured here is the one passed
     * to the click handler.
     */
    private void bindClick(final DSPEntity entity, final String imageUrl, final String fKey) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click handler runs only while options.handled is false. The error listener
                // is called on every click, with the target URL or "" if there is none.
                if (!options.handled) {
                    AdUtils.handleAdClick(getContext(), entity, options, DSPImageTypeV1View.this);
                    DspJournalLogger.getInstance().logClick(getContext(), journalInfo);
                }
                if (options.getErrorListener() != null) {
                    String url = "";
                    if (entity != null && entity.getData() != null && !TextUtils.isEmpty(entity.getData().getAd().getTargetUrl())) {
                        url = entity.getData().getAd().getTargetUrl();
                    }
                    options.getErrorListener().onError(url);
                }

            }
        });

    }

    /**
     * Inflates only once because imageView guards it. Later loads reuse the same image view.
     */
    private void initView() {
        if (imageView != null) {
            return;
        }
        // Inflates the layout as children of this view.
        LayoutInflater.from(getContext()).inflate(R.layout.dsp_layout_single_banner, this);
        imageView = findViewById(R.id.singleBannerImageView);

    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setOptions(PageAdOptions options) {

        this.options = options;
    }

    /**
     * Only applyBitmap reads these values, so they take effect only if set before the image is
     * applied. A zero in either one falls back to the measured value.
     */
    public void setParentSize(int width, int height) {
        this.parentWidth = width;
        this.parentHeight = height;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        this.viewHeight = h;
    }


    @Override
    public void updateIndicators() {
        // Does nothing until load has stored a key. It re-requests without showing the placeholder
        // again.
        if (!TextUtils.isEmpty(requestUrl)) {
            if (shouldLoadAd()) {
                fetchAd(requestUrl);
            }
        }
    }

    /**
     * Always true here. A subclass can return false to skip every request from load and
     * updateIndicators.
     */
    protected boolean shouldLoadAd() {
        return true;
    }

    /**
     * A subclass can return a callback here to receive each raw success or failure before this
     * view handles it.
     */
    protected RequestCallback2 getExternalCallback() {
        return null;
    }

    /**
     * Has no effect before load inflates the image view. The value in dp goes through
     * ScreenUtils3.dpToPixels, then through a string back to a float radius.
     */
    public void setCorner(int corner) {
        if (imageView != null) {
            int i = ScreenUtils3.dpToPixels(getContext(), corner);
            float aFloat = ViewLayoutHelper.parseFloatOrZero(String.valueOf(i));
            imageView.setCornerRadius(aFloat);
        }
    }


    /**
     * onSuccess fires after an image URL is accepted from the network or the cache. onFailed
     * receives this view and the request key.
     */
    public interface Callback {

        void onSuccess();

        void onFailed(View v, String fKey);
    }
}

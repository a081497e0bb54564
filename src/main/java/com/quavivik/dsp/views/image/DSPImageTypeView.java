/*
 * Shows one image ad (a bitmap or a GIF) for a template key, sizes itself to the image, and logs
 * impressions and clicks. loadWithListener shows the PageAdOptions placeholder and then, if
 * network loading is enabled, fetches ads with a callback from createCallback. On success that
 * callback loads the first image, logs the impression, binds the click and saves the template. On
 * failure it can fall back to the saved template; otherwise it shows the placeholder or hides the
 * view. Loaded images are kept in drawable and applied only after the first measure pass, when
 * updateSize can combine the parent size, the measure specs and the image's aspect ratio.
 * Subclasses change isNetworkLoadEnabled and getCallback to share or suppress loading.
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
import android.widget.ImageView;

import com.quavivik.basejournal.models.ExtJsonData;
import com.quavivik.dsp.R;
import com.quavivik.dsp.api.entity.DSPEntity;
import com.quavivik.dsp.journal.models.DSPJournalInfo;
import com.quavivik.dsp.views.DSPBaseView;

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
import app.proto.ImageLoader2;
import app.proto.ListenerRegistry;
import app.proto.PageAdOptions;
import app.proto.RequestCallback2;
import app.proto.RoundedDrawable;
import app.proto.ScreenUtils3;
import app.proto.ViewLayoutHelper;

import pl.droidsonroids.gif.GifDrawable;

/**
 * 静态图片的广告
 */
public class DSPImageTypeView extends DSPBaseView implements CompletionCallback {
    private ImageView imageView;
    private String imageUrl;//背景图 或gif
    private String key;//template id
    private int parentWidth;
    private int parentHeight;
    /**
     * Counts the measure passes that have been recorded; only the first is captured, and
     * applyDrawable does nothing while this is still 0.
     */
    private int measureCount;
    /**
     * Starts as an empty PageAdOptions, so the placeholder and bounce checks can run even if
     * setOptions is never called.
     */
    private PageAdOptions options = new PageAdOptions();
    private LoadListener listener;
    /**
     * Latest ImageLoader2 result, either a BitmapResult or a GifResult. It is kept so that
     * measuring, parent size and corner changes can reapply it, and so a GIF can be started or
     * paused with window attachment.
     */
    private ImageLoader2.CacheResult drawable;
    /**
     * Corner radius in pixels, set through setCorner and applied to both bitmap and GIF drawables.
     */
    private float corner;

    public DSPImageTypeView(Context context) {
        this(context, null);
    }

    public DSPImageTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.dsp_layout_single_banner2, this);
        // Holds the ad image; every display path below draws into this view.
        imageView = (ImageView) findViewById(R.id.singleBannerImageView);
    }

    /**
     * 加载广告
     */
    public void load(String key) {
        // Passes a null listener, so no load outcome is reported.
        loadWithListener(key, null);
    }

    /**
     * 加载广告,并设置加载结果的回调
     */
    public void loadWithListener(String key, LoadListener listener) {
        // The callbacks read this field when they fire, so the listener from the latest call gets
        // the result.
        this.listener = listener;
        this.key = key;
        animateBounce();
        // Shows the options image at once as a placeholder while the request is in flight.
        Bitmap bitmap = options.getImage();
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }

        // Subclasses can turn this off; the placeholder is then all that load shows.
        if (isNetworkLoadEnabled()) {
            requestImage(key);
        }
    }

    /**
     * 是否开启网络加载
     */
    protected boolean isNetworkLoadEnabled() {
        // The base view always loads from the network.
        return true;
    }

    /**
     * 关闭后弹跳条此方法更改TranslationY
     */
    private void animateBounce() {
        // Runs only when the options report the ad as closed. The view moves up 40 px and drops
        // back with a bounce, starting 500 ms later.
        if (options.isClosed()) {
            ObjectAnimator mAnimatorTranslateY = ObjectAnimator.ofFloat(this, "translationY", 0, -40, 0);
            mAnimatorTranslateY.setInterpolator(new BounceInterpolator());//加速器
            mAnimatorTranslateY.setDuration(900);//动画时长
            mAnimatorTranslateY.setStartDelay(500);//动画开始延迟
            mAnimatorTranslateY.start();//开启动画
        }

    }

    /**
     * Package-private so that ImageSupportNotifyView can build callbacks for its observers; cache
     * true lets failures fall back to the saved template.
     */
    RequestCallback2<DSPEntity> createCachedCallback(String key) {
        return createCallback(key, true);
    }

    /**
     * The key and cache flag are captured per callback. Each handler first forwards the raw
     * response to getCallback and then updates this view.
     */
    RequestCallback2<DSPEntity> createCallback(final String key, final boolean cache) {
        return new RequestCallback2<DSPEntity>() {

            @Override
            public void onFail(int code, DSPEntity entity, Map<String, String> headers, boolean isFromCache, long networkSpeed, String responseBody) {
                handleFailure(code, entity, headers, isFromCache, networkSpeed, responseBody);

            }


            @Override
            public void onSuccess(int code, DSPEntity entity, Map<String, String> headers, boolean isFromCache, long networkSpeed, String responseBody) {
                handleSuccess(code, entity, headers, isFromCache, networkSpeed, responseBody);
            }

            public void handleSuccess(int code, final DSPEntity entity, Map<String, String> headers, boolean isFromCache, long networkSpeed, String responseBody) {
                // Forwarded before this view's own handling, so observers see the same response;
                // the base class returns null here.
                RequestCallback2<DSPEntity> callback = getCallback();
                if (callback != null) {
                    callback.onSuccess(code, entity, headers, isFromCache, networkSpeed, responseBody);
                }

                final DSPEntity.DataBean data = entity.getData();
                // 决策失败,不播放,调用onLoadFailed,刷新PageAdOptions里的数据
                if (data == null || data.getAd().getSid() <= 0) {
                    refreshImage();
                    if (listener != null) {
                        listener.onLoadFailed(DSPImageTypeView.this, key);
                    }
                    return;
                }

                // Only the first image is used, for display, for the impression's resource id and
                // for the click.
                List<DSPEntity.DataBean.AD.ImgListBean> imgList = data.getAd().getImgList();
                if (imgList != null && imgList.size() > 0) {
                    final String url = imgList.get(0).getUrl();
                    loadImage(url);
                    Log.d("dspimage", "onSuccess: 策略成功 加载策略成功");

                    // The result listener receives the ad's target URL once an image is chosen.
                    if (options != null && options.getResultListener() != null) {
                        options.getResultListener().onResult(data.getAd().getTargetUrl());
                    }

                    // false marks this impression as coming from a fresh response rather than the
                    // cache.
                    trackImpression(data, key, imgList.get(0).getResourceID(), false);

                    if (listener != null) {
                        listener.onLoaded();
                    }

                    //点击事件没有的话，就不做处理了
                    if (data.getAd().getClick() != -1) {
                        bindClick(entity, url, key);
                    }
                    // 保存到缓冲文件
                    AdUtils.cacheMergedTemplate(entity, key);
                    // Restores visibility, since refreshImage may have set the view to GONE after
                    // an earlier failure.
                    setVisibility(View.VISIBLE);
                } else {
                    refreshImage();
                    if (listener != null) {
                        listener.onLoadFailed(DSPImageTypeView.this, key);
                    }
                }

            }

            public void handleFailure(int code, final DSPEntity entity, Map<String, String> headers, boolean isFromCache, long networkSpeed, String responseBody) {
                RequestCallback2<DSPEntity> callback = getCallback();
                if (callback != null) {
                    callback.onFail(code, entity, headers, isFromCache, networkSpeed, responseBody);
                }

                // Observer callbacks from createObserverCallback pass false and skip straight to
                // reporting the failure.
                if (cache) {   // 策略失败,取缓存;但不触发策略成功
                    // check cache
                    DSPEntity entity1 = AdUtils.loadCachedTemplate(getContext(), key);
                    // A saved template is used only if it has at least one image.
                    if (entity1 != null && entity1.getData().getAd().getImgList().size() > 0) {
                        String url = entity1.getData().getAd().getImgList().get(0).getUrl();

                        //当策略失败加载缓存时给图片加上alpha动画
                        ObjectAnimator.ofInt(imageView, "alpha", 255, 0).setDuration(800).start();
                        loadImage(url);
                        ObjectAnimator.ofInt(imageView, "alpha", 0, 255).setDuration(800).start();
                        Log.d("dspimage", "onFail: 策略失败 加载缓存");
                        //缓存到的内容直接处理
                        AdUtils.cacheMergedTemplate(entity1, key);
                        // true marks the impression as served from the cache. Unlike the success
                        // path, the click is bound whatever the click value is, and the result
                        // listener is not called.
                        trackImpression(entity1.getData(), key, (entity1.getData().getAd().getImgList().get(0).getResourceID()), true);
                        bindClick(entity1, entity1.getData().getAd().getImgList().get(0).getUrl(), key);
                        if (listener != null) {
                            listener.onLoaded();
                        }
                        return;
                    }
                }
                // The listener is told before refreshImage runs, so at that moment the view still
                // shows its old content.
                if (listener != null) {
                    listener.onLoadFailed(DSPImageTypeView.this, key);
                }
                refreshImage();
            }
        };
    }

    private void requestImage(final String key) {
        // The request is signed with AppConfig4's sign for this key and carries the fixed size
        // string "400*300".
        AdRequestParams request = AdUtils.createDefaultRequest(getContext(), key, AppConfig4.getSign(key), "400*300");
        DspAdApi.fetchAds(getContext(), request, createCachedCallback(key));
    }

    /**
     * 策略失败或无数据,未找到对应的缓存,则用PageAdOptions里设置的图片来刷新
     */
    protected void refreshImage() {
        // Copied into a local so the null check and the later uses read the same object.
        PageAdOptions options = this.options;
        if (options != null) {
            // With no placeholder there is nothing to show, so GONE also frees the layout space.
            if (options.getImage() == null) {
                // 缓存也没有,则直接把view隐藏
                setVisibility(GONE);
            } else {
                if (imageView != null) {
                    imageView.setImageBitmap(options.getImage());
                }
            }
        }
    }

    private void applyDrawable() {
        // Waits for the first onMeasure, because updateSize needs the recorded specs; onMeasure
        // calls this method again once they exist.
        if (measureCount <= 0) {
            return;
        }
        // No image has arrived yet; the loadImage callback calls this method again.
        if (drawable == null) {
            return;
        }

        // Bitmaps are wrapped in a RoundedDrawable stretched with FIT_XY, while GIFs take the
        // radius directly. Both then size the view from the image's own width and height.
        if (drawable instanceof ImageLoader2.BitmapResult) {
            ImageLoader2.BitmapResult result = (ImageLoader2.BitmapResult) drawable;
            if (result.bitmap != null) {
                RoundedDrawable bitmapDrawable = RoundedDrawable.create(result.bitmap);
                bitmapDrawable.setCornerRadius(corner);
                bitmapDrawable.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setImageDrawable(bitmapDrawable);

                updateSize(result.bitmap.getWidth(), result.bitmap.getHeight());
            }
        } else if (drawable instanceof ImageLoader2.GifResult) {
            ImageLoader2.GifResult result = (ImageLoader2.GifResult) drawable;
            if (result.drawable != null) {
                GifDrawable gif = ((ImageLoader2.GifResult) drawable).drawable;
                gif.setCornerRadius(corner);
                imageView.setImageDrawable(gif);

                updateSize(result.width, result.height);
            }
        }

    }

    public void loadImage(final String url) {
        // Recorded before the load finishes, so getImageUrl returns the latest requested URL even
        // while it is still loading.
        imageUrl = url;
        ImageLoader2.loadImage(getContext(), url, new ImageLoader2.LoadCallback() {
            @Override
            public void onBitmapLoaded(int taskId, ImageLoader2.BitmapResult resource) {
                applyResult(resource);
            }

            @Override
            public void onGifLoaded(int taskId, ImageLoader2.GifResult gifResult) {
                applyResult(gifResult);
            }

            private void applyResult(ImageLoader2.CacheResult resource) {
                // Stored first so that applyDrawable, and any later remeasure or corner change,
                // work with this result.
                drawable = resource;
                applyDrawable();
                // The options click listener is invoked with the URL when the image arrives, not
                // when the user taps.
                if (options != null && options.getClickListener() != null) {
                    options.getClickListener().onClick(url);
                }
            }
        });
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * 更新视图宽高
     */
    private synchronized void updateSize(int bitmapWidth, int bitmapHeight) {
        // Parent sizes of 0 or less count as unknown. With one side known, the other follows the
        // image ratio: parent 0x200 and a 400x100 image give 800x200; parent 300x0 and a 600x200
        // image give 300x100.
        int width = parentWidth;
        int height = parentHeight;

        if (width <= 0 && height > 0) {
            width = height * bitmapWidth / bitmapHeight;
        }

        if (height <= 0 && width > 0) {
            height = width * bitmapHeight / bitmapWidth;
        }

        // Runs only when a side is still exactly 0, so negative values on both sides pass straight
        // into the layout params. The recorded measure spec sizes are used as the new base.
        if (width == 0 || height == 0) {
            // 如果不够宽高,则调整
            int fallbackWidth = width;
            int fallbackHeight = height;
            width = specWidth;
            height = specHeight;


            // With both specs AT_MOST and an image smaller than both, the image keeps its own
            // size: specs 1080x500 and a 400x100 image give 400x100.
            if (specWidthMode == MeasureSpec.AT_MOST && specHeightMode == MeasureSpec.AT_MOST) {
                if (bitmapWidth < specWidth && bitmapHeight < specHeight && bitmapWidth > 0 && bitmapHeight > 0) {
                    // 图片小于可用空间时按图片原始尺寸显示
                    fallbackWidth = bitmapWidth;
                    fallbackHeight = bitmapHeight;
                    width = height = 0;
                }
            }

            if (width > 0 || height > 0) {
                // A spec width with an AT_MOST height keeps the image ratio: width 1080 and a
                // 400x100 image give height 270.
                if (width > 0 && specHeightMode == MeasureSpec.AT_MOST) {
                    height = width * bitmapHeight / bitmapWidth;
                }
            } else {
                // The specs gave no usable size, so the values from before the fallback (or the
                // image's own size) are used.
                width = fallbackWidth;
                height = fallbackHeight;
            }
        }
        final int finalHeight = height;
        final int finalWidth = width;
        // The image view's params are set on a later pass of the UI queue, but the container's
        // params below are changed right away.
        imageView.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams imageLayoutParams = imageView.getLayoutParams();
                imageLayoutParams.height = finalHeight;
                imageLayoutParams.width = finalWidth;
                imageView.setLayoutParams(imageLayoutParams);
            }
        });

        // The container's params are changed in place, so requestLayout is needed to make them
        // take effect.
        getLayoutParams().width = width;
        getLayoutParams().height = height;
        imageView.requestLayout();
        imageView.invalidate();
        requestLayout();
        invalidate();

        // Listeners registered under this view's template_tag are told the final width and height.
        ListenerRegistry.getInstance().notifyListeners((String) getTag(R.id.template_tag), width, height);
    }

    /**
     * Hook for forwarding responses; null means nothing is forwarded. ImageSupportNotifyView
     * returns a callback that replays the response on its observers.
     */
    protected RequestCallback2<DSPEntity> getCallback() {
        return null;
    }

    /**
     * Measure spec sizes and modes from the first onMeasure only, read by updateSize's fallback.
     */
    private int specWidth;
    private int specHeight;
    private int specWidthMode;
    private int specHeightMode;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Later measure passes leave the specs as first recorded. The applyDrawable call shows an
        // image that finished loading before the first measure.
        if (measureCount < 1) {
            specWidth = MeasureSpec.getSize(widthMeasureSpec);
            specWidthMode = MeasureSpec.getMode(widthMeasureSpec);

            specHeight = MeasureSpec.getSize(heightMeasureSpec);
            specHeightMode = MeasureSpec.getMode(heightMeasureSpec);

            measureCount++;
            applyDrawable();
        }

    }


    /**
     * The action is read from DspPrefs under "request" plus the key, defaulting to an empty
     * string. The cost, strategy, creative, resource and size fields are added only when the first
     * ad info entry exists. The size is the last one from onSizeChanged, so it is 0 before the
     * first layout.
     */
    private void trackImpression(final DSPEntity.DataBean data, String key, int resourceID, boolean usageCache) {

        //上报曝光
        DSPJournalInfo.Builder builder = new DSPJournalInfo.Builder(getContext(),
                data.getAd().getSid(),
                DspPrefs.getString("request" + key, ""),//查找action
                data.getAd().isIsDefault(),
                data.getAd().getAType());
        if (data.getAd().getAdInfoList().size() > 0 && data.getAd().getAdInfoList().get(0) != null) {
            builder.withClickSign(String.valueOf(data.getAd().getAdInfoList().get(0).getActivityId()))
                    .withCost(data.getAd().getAdInfoList().get(0).getCost())
                    .withStid(data.getAd().getAdInfoList().get(0).getStrategyId())
                    .withCid(data.getAd().getAdInfoList().get(0).getCreativeId())
                    .withStrategyType(data.getAd().getAdInfoList().get(0).getStrategyType())
                    .withResourceId(resourceID)
                    .withSize(new DspSize(viewWidth, viewHeight));

        }

        ExtJsonData extJsonData = new ExtJsonData();
        extJsonData.put("cache", usageCache);
        builder.withExtJsonData(extJsonData);
        // Kept so that later clicks log against the most recent impression.
        journalInfo = builder.build();

        DspJournalLogger.getInstance().logShow(getContext(), journalInfo);

    }

    /**
     * Impression record reused by the click handler; it stays null until an impression has been
     * tracked.
     */
    private DSPJournalInfo journalInfo;
    /**
     * Last size from onSizeChanged, reported with impressions.
     */
    private int viewWidth;
    private int viewHeight;

    /**
     * 佣金点击事件
     */
    private void bindClick(final DSPEntity DSPEntity, final String url, final String key) {
        // Replaces any earlier click listener, so only the most recently bound entity is handled.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                // When handled is set, AdUtils click handling is skipped, but the click is still
                // logged.
                if (!options.handled) {
                    AdUtils.handleAdClick(getContext(), DSPEntity, options, DSPImageTypeView.this);
                }

                DspJournalLogger.getInstance().logClick(getContext(), journalInfo);
                // The error listener gets the ad's target URL, or an empty string when there is
                // none.
                if (options.getErrorListener() != null) {
                    String targetUrl = "";
                    if (DSPEntity != null && DSPEntity.getData() != null && !TextUtils.isEmpty(DSPEntity.getData().getAd().getTargetUrl())) {
                        targetUrl = DSPEntity.getData().getAd().getTargetUrl();
                    }

                    options.getErrorListener().onError(targetUrl);
                }
            }
        });
    }

    /** Binds the click of an ad already loaded (a cached template) to this view. */
    public void bindEntity(DSPEntity entity) {
        // Uses the current key field, so this should follow a load call if the key matters to the
        // click.
        if (entity == null || entity.getData() == null) return;
        List<DSPEntity.DataBean.AD.ImgListBean> imgList = entity.getData().getAd().getImgList();
        if (imgList != null && imgList.size() > 0) {
            bindClick(entity, imgList.get(0).getUrl(), key);
        }
    }

    public String getKey() {
        return key;
    }

    public void setOptions(PageAdOptions options) {
        this.options = options;
    }

    /**
     * Values of 0 or less mean unknown to updateSize. The current image is reapplied at once with
     * the new size.
     */
    public void setParentSize(int parentWidth, int parentHeight) {
        this.parentWidth = parentWidth;
        this.parentHeight = parentHeight;

        applyDrawable();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Recorded only for the impression's size field.
        viewWidth = w;
        viewHeight = h;


    }

    @Override
    public void updateIndicators() {
        // Reloads only when a key has been set and network loading is allowed, using a callback
        // that falls back to the cache.
        if (!TextUtils.isEmpty(key) && isNetworkLoadEnabled()) {
            requestImage(key);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A GIF resumes when attached and pauses when detached, so it does not animate while off
        // screen.
        if (drawable != null && drawable instanceof ImageLoader2.GifResult && ((ImageLoader2.GifResult) drawable).drawable != null) {
            ((ImageLoader2.GifResult) drawable).drawable.start();
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (drawable != null && drawable instanceof ImageLoader2.GifResult && ((ImageLoader2.GifResult) drawable).drawable != null) {
            ((ImageLoader2.GifResult) drawable).drawable.pause();
        }
    }

    public void setCorner(int corner) {
        // Values of 0 or less are ignored and keep the previous radius. The dp value is converted
        // to pixels and then reparsed as a float.
        if (getContext() != null && corner > 0) {
            this.corner = ViewLayoutHelper.parseFloatOrZero(String.valueOf(ScreenUtils3.dpToPx(getContext(), corner)));
            applyDrawable();
        }
    }

    /**
     * onLoaded fires when a fresh or cached ad is shown; onLoadFailed gets this view and the key
     * otherwise.
     */
    public interface LoadListener {
        void onLoaded();

        void onLoadFailed(View view, String key);
    }

}

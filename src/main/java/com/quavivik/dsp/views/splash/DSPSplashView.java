/*
 * Renders a splash ad with a skip countdown and reports show, click and skip events to the journal
 * logger. showSplash inflates the layout, starts a 2-second waiting countdown, and then either
 * reads a cached entity or requests one. loadSplashImage downloads the first image and, when
 * allowed, loads it through ImageLoader2 into showSplashImage. showSplashImage replaces the
 * waiting countdown with one that lasts the ad's own time. The end of either countdown, the skip
 * button and load failures all lead to dismissSplash, which tells the listener onFinish3 at most
 * once. pause and resume stop and restart the countdown from remainingTime.
 */
package com.quavivik.dsp.views.splash;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quavivik.basejournal.models.ExtJsonData;
import com.quavivik.dsp.R;
import com.quavivik.dsp.api.entity.DSPEntity;
import com.quavivik.dsp.journal.models.DSPJournalInfo;
import com.quavivik.dsp.views.DSPBaseView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.proto.AdUtils;
import app.proto.DeviceInfo2;
import app.proto.DspJournalLogger;
import app.proto.DspResolution;
import app.proto.DspSize;
import app.proto.DspSplashUtils;
import app.proto.ImageLoader2;
import app.proto.ImageManager;
import app.proto.JsonUtils2;
import app.proto.Logger;
import app.proto.RequestCallback2;
import app.proto.SplashCache;
import app.proto.SplashOptions;
import app.proto.ViewLayoutHelper;

public class DSPSplashView extends DSPBaseView implements View.OnClickListener {

    private static final String TAG = DSPSplashView.class.getSimpleName();
    /**
     * Number of instances currently attached to a window. onAttachedToWindow raises it,
     * onDetachedFromWindow lowers it, and getActiveCount reads it.
     */
    private static int activeCount = 0;

    private SplashOptions options = new SplashOptions();
    private ImageView splashImage;
    private CountDownTimer countDownTimer;
    private String splashId;
    /**
     * Set only when a listener exists, so dismissSplash reports onFinish3 to that listener at most
     * once.
     */
    private boolean dismissed = false;
    private String from = "launch";
    /**
     * Milliseconds left on the current countdown. showSplashImage refuses to show at 0 or below,
     * and resume restarts from this value.
     */
    private long remainingTime = 0;
    private String skipText = getResources().getString(R.string.btn_skip);
    private RelativeLayout rootLayout;
    private RelativeLayout logoLayout;
    private DSPEntity entity;
    private Button skipButton;
    /**
     * Screen size read once at construction and reported as the impression size.
     */
    private DspResolution trackingInfo = DeviceInfo2.getScreenSize();
    /**
     * -1 means initViews applies no bottom margin to the image.
     */
    private int imageBottomMargin = -1;
    private ImageView.ScaleType imageScaleType = ImageView.ScaleType.CENTER_INSIDE;
    private boolean paused;


    public DSPSplashView(Context context) {
        this(context, null);
    }

    public DSPSplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 显示开屏
     *
     * @param id 开屏id
     */
    public void showSplash(String id) {
        // Records the id in SplashCache and saves the current options to OptionCache, where the
        // foreground activity later reads them.
        SplashCache.setViewId(getContext(), id);
        splashId = id;

        initViews();

        ForegroundBackgroundHelper.OptionCache.save(getContext(), options);

        DspSplashUtils.getInstance().preload(id);

        // 先倒计时2秒
        startCountDown(2000, 1000);

        // A splash already shown today is rebuilt from the cached entity JSON. Otherwise a request
        // is made, and its result must arrive within the 2000 ms window started above.
        if (DspSplashUtils.isShownToday(getContext(), id)) {
            showCachedSplash(id);
        } else {
            requestSplash(id);
        }
    }

    void setFrom(String from) {
        this.from = from;
    }

    /**
     * The cached JSON is parsed without a check; if the entity is null, loadSplashImage reports a
     * load failure.
     */
    private void showCachedSplash(String id) {
        SplashCache splashCache = SplashCache.forKey(id);
        String entityContent = splashCache.getCachedEntity();
        DSPEntity entity = JsonUtils2.fromJson(entityContent, DSPEntity.class);
        boolean cache = true;
        loadSplashImage(entity, id, cache);
    }

    /**
     * Inflates into this view and applies options. getRefreshInterval is used as a placeholder
     * drawable id, and -1 skips it. If isFullScreen is false, the logo area is hidden. A non-zero
     * getRetryCount becomes the logo image resource. Any getLayoutId other than -1 becomes the
     * skip text color.
     */
    private void initViews() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.dsp_layout_splash_view, this);
        rootLayout = (RelativeLayout) rootView.findViewById(R.id.rl_splash_layout);
        logoLayout = (RelativeLayout) rootView.findViewById(R.id.rl_splash_logo_layout);
        splashImage = (ImageView) rootView.findViewById(R.id.iv_splash_image);
        skipButton = (Button) rootView.findViewById(R.id.btn_splash_skip);
        skipButton.setOnClickListener(this);
        ImageView logoImage = (ImageView) rootView.findViewById(R.id.iv_splash_logo);

        int drawRes = options.getRefreshInterval();

        // A margin set through setImageBottomMargin before showSplash applies here;
        // showSplashImage later overrides it for ad types 1 and 2.
        if (imageBottomMargin != -1) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams (LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            layoutParams.bottomMargin = imageBottomMargin;
            splashImage.setLayoutParams(layoutParams);
        }

        if (drawRes != -1) {
            splashImage.setImageResource(drawRes);
            splashImage.setScaleType(imageScaleType);
        }


        if (!options.isFullScreen()) {
            logoLayout.setVisibility(GONE);
        }

        if (options.getRetryCount() != 0) {
            // An invalid resource id is caught and printed, and the layout's own logo stays.
            try {
                logoImage.setImageResource(options.getRetryCount());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (options.getLayoutId() != -1) {
            skipButton.setTextColor(options.getLayoutId());
        }
    }

    /**
     * Takes effect only if called before showSplash, because initViews reads the value once.
     */
    public void setImageBottomMargin(int margin) {
        this.imageBottomMargin = margin;
    }

    /**
     * The same 128dp that showSplashImage reserves for type-1 ads when the logo is visible.
     */
    public void setImageBottomMargin() {
        setImageBottomMargin((int) getResources().getDimension(R.dimen.dimen_128dp));
    }

    public void setImageScaleType(ImageView.ScaleType imageScaleType) {
        this.imageScaleType = imageScaleType;
    }

    private void requestSplash(final String id) {
        DspSplashUtils.requestSplash(getContext(), id, from, new RequestCallback2() {
            @Override
            public void onSuccess(int code, Object entity, Map header, boolean cached, long timeout, String errMsg) {
                handleSuccess(code, (DSPEntity) entity, header, cached, timeout, errMsg);
            }

            @Override
            public void onFail(int code, Object entity, Map header, boolean cached, long timeout, String errMsg) {
                handleFailure(code, (DSPEntity) entity, header, cached, timeout, errMsg);
            }

            public void handleSuccess(int code, DSPEntity entity, Map header, boolean cached, long timeout, String errMsg) {
                // timeout is compared with the 2000 ms waiting window. For example, 1500 leaves
                // 500 > 0 and the image loads, while 2000 or more counts as a failure. An entity
                // without an image URL also fails; a usable one is first cached as JSON.
                if (2000 - timeout > 0) {
                    Log.d("xys", "请求成功 未超时：" + timeout);
                    if (!TextUtils.isEmpty(DspSplashUtils.getImageUrl(entity))) {
                        SplashCache.forKey(id).saveCachedEntity(getContext(), JsonUtils2.toJson(entity));
                        loadSplashImage(entity, id, false);
                    } else {
                        onLoadFailed();
                    }
                } else {
                    Log.d("xys", "请求成功 超时");
                    onLoadFailed();
                }
            }

            // Every request failure closes the splash, whatever its code.
            public void handleFailure(int code, DSPEntity entity, Map header, boolean cached, long timeout, String errMsg) {
                Log.d("xys", "请求失败");
                onLoadFailed();
            }
        });
    }

    /**
     * The listener gets onDismiss first. Then the countdown stops and dismissSplash runs, so the
     * listener also receives onFinish3.
     */
    private void onLoadFailed() {
        Logger.info("notifyLoadFail...");
        if (options.getSplashListener() != null) {
            options.getSplashListener().onDismiss();
        }
        cancelCountDown();
        dismissSplash();
    }

    /**
     * do-while(false) works as a block that break can leave early. A null result, an expired
     * window or a missing context shows nothing and leaves the waiting countdown to dismiss.
     */
    private void showSplashImage(final DSPEntity entity, final String id, final boolean cache, final String imgSource, ImageLoader2.CacheResult result) {

        do {
            if (result == null) {
                break;
            }

            if (remainingTime <= 0 || getContext() == null) {
                Logger.info("showSplashImage interrupt, remainingTime=" + remainingTime + ",context=" + getContext());
                break;
            }

            // The 2-second waiting timer stops before the ad countdown replaces it. The cached
            // entity is cleared and the id's show is marked finished once the image is about to
            // appear.
            cancelCountDown();
            SplashCache.forKey(id).clearCachedEntity(getContext());
            SplashCache.forKey(id).markShowFinished(getContext());

            // The skip button appears only when the options ask for preload, as the foreground
            // activity does.
            if (options.isPreload()) {
                skipButton.setVisibility(VISIBLE);
            }
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

            // Type 2 fills the screen with CENTER_CROP and no margin. Type 1 fits inside and keeps
            // 128dp free at the bottom only while the logo area is visible. Any other type gets
            // zero margin and keeps the scale type from initViews.
            if (entity.getData().getAd().getCType() == 2) {
                splashImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                layoutParams.bottomMargin = 0;
            } else if (entity.getData().getAd().getCType() == 1) {
                splashImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                if (logoLayout.getVisibility() == VISIBLE) {
                    layoutParams.bottomMargin = (int) getResources().getDimension(R.dimen.dimen_128dp);
                } else {
                    layoutParams.bottomMargin = 0;
                }
            }

            splashImage.setLayoutParams(layoutParams);
            String color = entity.getData().getAd().getColor();

            // A color that cannot be parsed is caught and printed, and the previous background
            // stays.
            try {
                rootLayout.setBackgroundDrawable(new ColorDrawable(ViewLayoutHelper.parseColor(color)));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The root becomes clickable only once an ad is displayed, so taps before that do
            // nothing.
            rootLayout.setOnClickListener(this);

            ObjectAnimator fadeOut = ObjectAnimator.ofInt(splashImage, "alpha", 255, 0);
            fadeOut.setDuration(800);
            fadeOut.start();

            if (result instanceof ImageLoader2.BitmapResult) {
                ImageLoader2.BitmapResult bitmapResult = (ImageLoader2.BitmapResult) result;
                if (bitmapResult.bitmap != null) {
                    splashImage.setImageBitmap(bitmapResult.bitmap);
                }

            } else if (result instanceof ImageLoader2.GifResult) {
                ImageLoader2.GifResult gifResult = (ImageLoader2.GifResult) result;
                if (gifResult.drawable != null) {
                    splashImage.setImageDrawable(gifResult.drawable);
                }
            }

            ObjectAnimator showAnimator = ObjectAnimator.ofInt(splashImage, "alpha", 0, 255);
            showAnimator.setDuration(800);
            showAnimator.start();

            // The ad time is in seconds. A time of 5 starts a 5000 ms countdown that ticks every
            // getTimeoutMillis ms (1000 in the foreground activity), and the label starts at
            // skipText followed by 5.
            int animTime = entity.getData().getAd().getTime();
            startCountDown(animTime * 1000, options.getTimeoutMillis());
            skipButton.setText(skipText + " " + animTime);
            createJournalInfo(entity.getData());
            // Stored only now, so clicks, skips and releaseImage act on the displayed ad.
            this.entity = entity;
            trackImpression(entity.getData(), cache, imgSource);


        } while (false);
    }


    /**
     * A null entity fails at once. The image is shown only if it is already cached or the options
     * force showing. Otherwise the splash is dismissed right away, but the download below still
     * runs with a null follow-up callback.
     */
    private void loadSplashImage(final DSPEntity entity, final String id, final boolean cache) {
        Logger.info("loadSplashImage, id=" + id + " cache=" + cache);

        do {
            if (entity == null) {
                onLoadFailed();
                break;
            }
            if (options.getSplashListener() != null) {
                options.getSplashListener().onStart();
            }
            boolean isSplashCacheExisted = DspSplashUtils.isImageCached(getContext(), entity);
            final Context context = getContext();
            Logger.info("loadSplashImage, isSplashCacheExisted=" + isSplashCacheExisted + " wait=" + options.isForceShow());

            DspSplashUtils.ValueCallback2 ins = null;

            if (isSplashCacheExisted || options == null || options.isForceShow()) {
                ins = new DspSplashUtils.ValueCallback2(entity.getData().getAd().getReqID()) {
                    @Override
                    public void onResult(boolean success, long time, int totalTime, Object extra) {
                        loadImageFor(success, time, totalTime, (String) extra);
                    }

                    void loadImageFor(boolean success, long time, int totalTime, final String trackingId) {
                        // A negative totalTime marks the source as "preload", any other value as
                        // "ins"; the label goes into the impression log.
                        final String img_source = (totalTime >= 0 ? "ins" : "preload");
                        final String imageUrl = DspSplashUtils.getImageUrl(entity);
                        ImageLoader2.loadImage(getContext(), imageUrl, new ImageLoader2.LoadCallback() {
                            @Override
                            public void onBitmapLoaded(int code, ImageLoader2.BitmapResult data) {
                                showSplashImage(entity, id, cache, img_source, data);
                            }

                            @Override
                            public void onGifLoaded(int code, ImageLoader2.GifResult data) {
                                showSplashImage(entity, id, cache, img_source, data);
                            }
                        });
                    }
                };
            } else {
                cancelCountDown();
                dismissSplash();
            }

            List<String> list = new ArrayList<String>();
            list.add(entity.getData().getAd().getImgList().get(0).getUrl());

            // The download callback is built with ins, which is the image-loading callback or
            // null. The extra it receives is cast back to a callback and notified after logging.
            DspSplashUtils.downloadImages(list, context, new DspSplashUtils.ValueCallback2(ins) {
                @Override
                public void onResult(boolean success, long time, int totalTime, Object extra) {
                    trackAndNotify(success, time, totalTime, (DspSplashUtils.ValueCallback2) extra);
                }

                void trackAndNotify(boolean success, long time, int totalTime, DspSplashUtils.ValueCallback2 ins) {
                    // Download timing is logged only for a non-negative totalTime and complete ad
                    // data. A logging exception is caught, so the notification still happens.
                    if (totalTime >= 0 && entity != null && entity.getData() != null && entity.getData().getAd() != null) {
                        try {
                            DSPJournalInfo.Builder builder = new DSPJournalInfo.Builder(context, entity
                                    .getData().getAd().getSid(), entity
                                    .getData().getAd().getReqID(), entity.getData().getAd().isIsDefault(), entity.getData().getAd().getAType());
                            builder.withExtra("url", entity.getData().getAd().getImgList().get(0).getUrl());
                            builder.withExtra("time", totalTime);
                            builder.withExtra("success", success);
                            DspJournalLogger.getInstance().logInsertImage(context, builder.build());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (ins != null) {
                        ins.notifyResult(success, time, totalTime);
                    }
                }
            });

        } while (false);

    }

    /**
     * The synchronized method and the dismissed flag let overlapping calls from a countdown, the
     * skip button or a load failure report onFinish3 only once. Without a listener nothing
     * happens, and the flag stays unset.
     */
    public synchronized void dismissSplash() {
        Logger.info("dismissSplash...");

        if (options.getSplashListener() != null) {
            if (dismissed) {
                return;
            }

            dismissed = true;
            options.getSplashListener().onFinish3();
        }
    }

    /**
     * The skip button ends the splash and logs a skip. A tap on the root opens the ad through
     * AdUtils only when options.closeable is false, then notifies onClick3 and logs a click.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_splash_skip) {
            cancelCountDown();
            dismissSplash();
            trackSkip();
        } else if (v.getId() == R.id.rl_splash_layout) {

            if (!options.closeable) {
                if (entity != null) {
                    boolean close = AdUtils.handleAdClick(getContext(), entity, options, this);
                    // The result of handleAdClick is only logged, and not for click type 2.
                    if (entity.getData().getAd().getClick() != 2) {
                        if (close) {
                            Logger.i(TAG, "splash clicked");
                        }
                    }
                }
            }

            if (options.getSplashListener() != null) {
                if (entity != null) {
                    options.getSplashListener().onClick3(entity.getData());
                }
            }

            trackClick();
        }

    }

    /**
     * Common base for every journal event. Ad info and resource id come from the first list
     * entries and are left out when those entries are missing.
     */
    private DSPJournalInfo.Builder createJournalInfo(DSPEntity.DataBean data) {
        DSPJournalInfo.Builder builder = new DSPJournalInfo.Builder(getContext(), data.getAd().getSid(),
                data.getAd().getReqID(), data.getAd().isIsDefault(), data.getAd().getAType());

        if (data.getAd().getAdInfoList().size() > 0 && data.getAd().getAdInfoList().get(0) != null) {
            builder.withCaid(data.getAd().getAdInfoList().get(0).getActivityId())
                    .withCost(data.getAd().getAdInfoList().get(0).getCost())
                    .withStid(data.getAd().getAdInfoList().get(0).getStrategyId())
                    .withCid(data.getAd().getAdInfoList().get(0).getCreativeId())
                    .withStrategyType(data.getAd().getAdInfoList().get(0).getStrategyType());
        }

        if (data.getAd().getImgList() != null && data.getAd().getImgList().size() > 0 && data.getAd().getImgList().get(0) != null) {
            builder.withResourceId(data.getAd().getImgList().get(0).getResourceID());
        }

        return builder;
    }

    /**
     * The impression carries the screen size, whether the entity came from cache, the from value
     * and the image source.
     */
    private void trackImpression(DSPEntity.DataBean data, boolean cache, String img_source) {
        DSPJournalInfo.Builder builder = createJournalInfo(data);
        builder.withSize(new DspSize(trackingInfo.getWidth(), trackingInfo.getHeight()));
        ExtJsonData extJsonData = new ExtJsonData();
        extJsonData.put("cache", cache);
        extJsonData.put("from", from);
        extJsonData.put("img_source", img_source);

        builder.withExtJsonData(extJsonData);
        DspJournalLogger.getInstance().logShow(getContext(), builder.build());
    }

    private void trackClick() {
        if (entity != null && entity.getData() != null) {
            // Click type 2 is not logged, which matches onClick skipping its log line for that
            // type.
            if (entity.getData().getAd().getClick() == 2) {
                return;
            }

            DSPJournalInfo.Builder builder = createJournalInfo(entity.getData());
            DspJournalLogger.getInstance().logClick(getContext(), builder.build());

        }
    }

    private void trackSkip() {
        if (entity != null && entity.getData() != null) {

            DSPJournalInfo.Builder builder = createJournalInfo(entity.getData());
            DspJournalLogger.getInstance().logSkip(getContext(), builder.build());

        }
    }

    public RelativeLayout getLogoLayout() {
        return logoLayout;
    }

    public void setLogoLayout(RelativeLayout logoLayout) {
        this.logoLayout = logoLayout;
    }

    /**
     * Set custom options for initial screen
     *
     * @param options customized options. If null, default options will be used.
     */
    public void setDSPSplashOptions(SplashOptions options) {
        // Must run before showSplash, because initViews reads these options.
        if (options == null) {
            options = new SplashOptions();
        }

        this.options = options;
    }

    /**
     * remainingTime is set first, so showSplashImage sees a live window even before the first
     * tick. Each call replaces countDownTimer, and cancelCountDown stops only the latest one.
     */
    private void startCountDown(long startTime, long interval) {
        this.remainingTime = startTime;
        countDownTimer = new CountDownTimer(startTime, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                remainingTime = millisUntilFinished;
                // Whole seconds are truncated: 4999 ms left shows skipText followed by 4.
                skipButton.setText(skipText + " " + (int) (millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // A timer that finishes while paused leaves remainingTime as it is, so resume can
                // restart it.
                if (paused) {
                    return;
                }
                Logger.info("time onFinish...");
                // Setting remainingTime to 0 makes showSplashImage drop images that arrive after
                // the window.
                remainingTime = 0;
                dismissSplash();
            }
        };
        countDownTimer.start();
    }

    /**
     * Restarts with the saved milliseconds. For example, a pause with 3200 ms left gives a new
     * 3200 ms timer that ticks every getTimeoutMillis ms.
     */
    public void resume() {
        paused = false;
        startCountDown(remainingTime, options.getTimeoutMillis());
    }

    public void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Cancels the timer without clearing remainingTime, which the last onTick set.
     */
    public void pause() {
        paused = true;
        cancelCountDown();
    }

    /**
     * Removes the displayed ad's first image from ImageManager's cache; incomplete ad data throws
     * inside the try and is printed.
     */
    public void releaseImage() {
        try {
            if (entity != null) {
                String imgUrl = entity.getData().getAd().getImgList().get(0).getUrl();
                ImageManager.getInstance(getContext()).removeCacheEntry(imgUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isPaused() {
        return paused;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Logger.info("DSPSplashView: onAttachedToWindow");
        activeCount += 1;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger.info("DSPSplashView: onDetachedFromWindow");
        activeCount -= 1;
    }

    public static int getActiveCount() {
        return activeCount;
    }

    /**
     * listener for user interaction
     */
    public interface SplashListener {

        /**
         * Called when loadSplashImage gets a non-null entity, before it decides whether to show
         * it.
         */
        void onStart();

        /**
         * Called at most once, from dismissSplash, on timeout, skip or load failure.
         */
        void onFinish3();

        /**
         * Called with the displayed ad's data when its root layout is tapped.
         */
        void onClick3(DSPEntity.DataBean dataBean);

        /**
         * Called on load failure, just before dismissal.
         */
        void onDismiss();

    }
}

/*
 * Shows an interstitial image ad for a DSP ad slot and logs its show, close and click events. The
 * static open method fetches the ad, preloads its first image, and only then launches the
 * activity. It passes the slot id, image URL and serialized entity as extras, and the options
 * object through InnerPageOptionsRegistry under a key. Once created, the activity reads those
 * extras, builds the close button from the options, loads the image into the big background view,
 * sizes it to the screen and reveals the root view. Callers hear progress through the options'
 * MessageHandler (onMessage when an image URL exists, onReady on the failure and empty-URL paths)
 * and its StatusListener.
 */
package com.quavivik.dsp.views.innerpage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quavivik.basejournal.models.ExtJsonData;
import com.quavivik.dsp.R;
import com.quavivik.dsp.api.entity.DSPEntity;
import com.quavivik.dsp.journal.models.DSPJournalInfo;

import java.util.List;
import java.util.Map;

import app.proto.AdUtils;
import app.proto.AppConfig4;
import app.proto.AspectManager;
import app.proto.CompletionCallback;
import app.proto.DeviceInfo2;
import app.proto.DspAdApi;
import app.proto.DspJournalLogger;
import app.proto.DspMessage;
import app.proto.DspPrefs;
import app.proto.DspSize;
import app.proto.ImageLoader2;
import app.proto.InnerPageAroundClosure;
import app.proto.InnerPageOptionsRegistry;
import app.proto.JsonUtils2;
import app.proto.Logger;
import app.proto.RequestCallback2;
import app.proto.ScreenUtils3;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Implements CompletionCallback so that updateIndicators triggers a fresh ad request for the
 * current slot id; unlike the first display, that request notifies the options callback.
 */
public class DSPInnerPageActivity extends Activity implements CompletionCallback {

    // Woven by AspectJ: the real body runs in onCreateBody through the aspect's around advice.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // Builds the join point for this onCreate call from the static part prepared in the
            // static initializer, carrying this instance and the bundle.
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, savedInstanceState);
            AspectManager aspect = AspectManager.aspectOf();
            Object[] args = {this, savedInstanceState, joinPoint};
            // Packs the activity, bundle and join point into the argument array the closure is
            // built from, in that order.
            aspect.aroundOnCreate(new InnerPageAroundClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // sneakyThrow rethrows any Throwable, checked ones included, without wrapping it; the
            // throw keyword here only lets the method type-check, since sneakyThrow never returns
            // normally.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Requires options to be non-null already, since setupCloseButton reads it; onCreateBody
     * guarantees that before calling here.
     */
    private void initViews() {
        rootView = findViewById(R.id.root_view);
        bigBg = findViewById(R.id.ad_big_bg);
        innerView = findViewById(R.id.inner_view);
        adView = (RelativeLayout) findViewById(R.id.adView);
        cancelButton = findViewById(R.id.ad_cancel);
        // The root stays hidden until an image has loaded and been sized in applyImageSize, so
        // nothing is visible if the image never loads.
        rootView.setVisibility(View.GONE);
        setupCloseButton();
    }

    private void setupCloseButton() {
        DSPInnerPageOptions.CloseType closeType = options.getCloseType();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cancelButton.getLayoutParams();
        // BOTTOM places the button 20 dp under the image, centered, with 6 dp padding on every
        // side; any other value falls through to the top-right layout.
        switch (closeType) {
            case BOTTOM:
                cancelButton.setPadding(ScreenUtils3.dip2px(this, 6), ScreenUtils3.dip2px(this, 6), ScreenUtils3.dip2px(this, 6), ScreenUtils3.dip2px(this, 6));
                layoutParams.setMargins(0, ScreenUtils3.dip2px(this, 20), 0, 0);
                layoutParams.addRule(RelativeLayout.BELOW, R.id.ad_big_bg);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                cancelButton.setImageResource(R.drawable.dsp_inner_page_close2);
                break;
            case TOP_RIGHT:
            default:
                // Uneven padding (18 dp left and bottom, 2 dp top and right) keeps the icon at the
                // image's top-right corner while its touch area grows inward over the image.
                cancelButton.setPadding(ScreenUtils3.dip2px(this, 18), ScreenUtils3.dip2px(this, 2), ScreenUtils3.dip2px(this, 2), ScreenUtils3.dip2px(this, 18));
                layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.ad_big_bg);
                layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.ad_big_bg);
                cancelButton.setImageResource(R.drawable.dsp_inner_page_close);
                break;
        }
        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logs the close only when the entity has at least one image, taking that first
                // image's resource id; the activity finishes either way.
                if (entity != null && entity.getData() != null && entity.getData().getAd() != null && entity.getData().getAd().getImgList() != null && entity.getData().getAd().getImgList().size() > 0) {
                    recordImpression(entity.getData(), id, entity.getData().getAd().getImgList().get(0).getResourceID());
                }
                finish();
            }
        });
    }

    /**
     * Upper bound for the shown image width, in the same units as the screen width from
     * DeviceInfo2; applyImageSize caps 5/6 of the screen width at this value.
     */
    public static final int MAX_WIDTH = 800;

    private void loadAd() {
        // The request is signed with AppConfig4.getSign for this slot id and carries the screen
        // size as text.
        String id = this.id;
        DspAdApi.fetchAds(this, AdUtils.createDefaultRequest(this, id, AppConfig4.getSign(id), DeviceInfo2.getScreenSize().toString()), new RequestCallback2() {
            @Override
            public void onFail(int errCode, Object result, Map headers, boolean isApi, long jobId, String key) {
                handleFailure(errCode, (DSPEntity) result, headers, isApi, jobId, key);
            }

            @Override
            public void onSuccess(int requestCode, Object result, Map responseHeaders, boolean isApi, long jobId, String key) {
                handleSuccess(requestCode, (DSPEntity) result, responseHeaders, isApi, jobId, key);
            }

            public void handleSuccess(int requestCode, DSPEntity result, Map<String, String> responseHeaders, boolean isApi, long jobId, String key) {
                // Passes notify=true, so unlike the first display from onCreateBody, the callback
                // hears onMessage or onReady for this result.
                showAd(result, true);
            }

            public void handleFailure(int errCode, DSPEntity result, Map<String, String> headers, boolean isApi, long jobId, String key) {
                // A failed reload only reports onReady; the views showing the earlier ad are left
                // as they are.
                if (options.getCallback() != null) {
                    options.getCallback().onReady();
                }
            }
        });
    }

    /**
     * Reads only the first image of the list. A non-empty URL is reported when notify is set and
     * then loaded; an empty URL reports onReady instead. The click listener is installed whenever
     * images exist and the ad's click value is not -1, even when the URL is empty. Expects
     * data.getAd() to be non-null once data exists.
     */
    private void showAd(DSPEntity result, boolean notify) {
        DSPEntity.DataBean data = result.getData();
        if (data != null) {
            List<DSPEntity.DataBean.AD.ImgListBean> imgList = data.getAd().getImgList();
            if (imgList != null && imgList.size() > 0) {
                String url = imgList.get(0).getUrl();
                if (!TextUtils.isEmpty(url)) {
                    if (notify && options.getCallback() != null) {
                        options.getCallback().onMessage(new DspMessage(url));
                    }
                    loadImage(data, url, imgList);
                } else {
                    if (notify && options.getCallback() != null) {
                        options.getCallback().onReady();
                    }
                }
                if (data.getAd().getClick() != -1) {
                    setClickListener(result, url, id);
                }
            }
        }
    }

    /**
     * Both bitmap and GIF results end in applyImageSize with the decoded size; a null result or
     * missing image leaves the root view hidden.
     */
    private void loadImage(final DSPEntity.DataBean data, String url, final List<DSPEntity.DataBean.AD.ImgListBean> imgList) {
        ImageLoader2.loadImage(this, url, new ImageLoader2.LoadCallback() {
            @Override
            public void onBitmapLoaded(int requestCode, ImageLoader2.BitmapResult result) {
                if (result != null && result.bitmap != null) {
                    bigBg.setImageBitmap(result.bitmap);
                    applyImageSize(result.bitmap.getWidth(), result.bitmap.getHeight());
                }
            }

            @Override
            public void onGifLoaded(int requestCode, ImageLoader2.GifResult result) {
                if (result != null && null != result.drawable) {
                    bigBg.setImageDrawable(result.drawable);
                    applyImageSize(result.width, result.height);
                }
            }

            // Worked example: a 1080-wide screen gives 1080*5/6 = 900, capped to 800, and a
            // 600x400 image then gets height 800*400/600 = 533 after integer division. A 720-wide
            // screen gives 600, under the cap, so the same image is shown at 600x400.
            private void applyImageSize(int width, int height) {
                int deviceWidth = DeviceInfo2.getScreenSize().getWidth();
                deviceWidth = deviceWidth * 5 / 6;
                deviceWidth = deviceWidth > MAX_WIDTH ? MAX_WIDTH : deviceWidth;
                int deviceHeight = deviceWidth * height / width;
                bigBg.getLayoutParams().width = deviceWidth;
                bigBg.getLayoutParams().height = deviceHeight;
                // requestLayout applies the changed layout params; invalidate redraws the view
                // with the new drawable.
                bigBg.requestLayout();
                bigBg.invalidate();
                rootView.setVisibility(View.VISIBLE);
                if(options != null && options.getAdListener() != null){
                    options.getAdListener().notifyMessage(data.getAd().getTargetUrl());
                }
                // The ad label comes from the entity field received in the intent, while the
                // target URL and show log use the data from this load; the label is added only
                // when the first ad info carries the angle flag.
                if (entity.getData().getAd().getAdInfoList().size() > 0 && entity.getData().getAd().getAdInfoList().get(0).isHasAngle()) {
                    Integer angelLoc = entity.getData().getAd().getAdInfoList().get(0).getAngleLocation();
                    if (null == angelLoc) {
                        // Falls back to location 7 when the entity gives none.
                        angelLoc = 7;
                    }
                    AdUtils.addAdLabel(getBaseContext(), angelLoc.intValue(), 3, R.drawable.dsp_ad_common_background, getResources().getColor(R.color.ad_common_color), adView);
                }
                // Logs the show with the cache flag false and the first image's resource id; the
                // journal info it builds is kept in the field, so a later click log reuses it.
                recordImpressionWithCache(data, id, imgList.get(0).getResourceID(), false);
            }
        });

    }


    /**
     * Builds journal info from the ad's sid, the stored "request"+id value (empty if absent), its
     * default flag and type. When a first ad info exists, it adds that info's ids, cost and
     * strategy, the chosen resource and the image view's current size. The result is logged as a
     * close event and overwrites journalInfo.
     */
    private void recordImpression(DSPEntity.DataBean data, String id, int selectedResId) {
        DSPJournalInfo.Builder builder = new DSPJournalInfo.Builder(context,
                data.getAd().getSid(), DspPrefs.getString("request" + id, ""),
                data.getAd().isIsDefault(), data.getAd().getAType());
        if (data.getAd().getAdInfoList().size() > 0 && data.getAd().getAdInfoList().get(0) != null) {
            builder.withCaid(data.getAd().getAdInfoList().get(0).getActivityId())
                    .withCost(data.getAd().getAdInfoList().get(0).getCost())
                    .withStid(data.getAd().getAdInfoList().get(0).getStrategyId())
                    .withCid(data.getAd().getAdInfoList().get(0).getCreativeId())
                    .withStrategyType(data.getAd().getAdInfoList().get(0).getStrategyType())
                    .withResourceId(selectedResId)
                    .withSize(new DspSize(bigBg.getWidth(), bigBg.getHeight()));
        }
        journalInfo = builder.build();
        DspJournalLogger.getInstance().logClose(context, journalInfo);
    }

    /**
     * Same builder steps as recordImpression, plus an extra JSON field "cache" holding isCache;
     * the result is logged as a show event.
     */
    private void recordImpressionWithCache(DSPEntity.DataBean data, String id, int selectedResId, boolean isCache) {
        DSPJournalInfo.Builder builder = new DSPJournalInfo.Builder(context,
                data.getAd().getSid(), DspPrefs.getString("request" + id, ""),
                data.getAd().isIsDefault(), data.getAd().getAType());
        if (data.getAd().getAdInfoList().size() > 0 && data.getAd().getAdInfoList().get(0) != null) {
            builder.withCaid(data.getAd().getAdInfoList().get(0).getActivityId())
                    .withCost(data.getAd().getAdInfoList().get(0).getCost())
                    .withStid(data.getAd().getAdInfoList().get(0).getStrategyId())
                    .withCid(data.getAd().getAdInfoList().get(0).getCreativeId())
                    .withStrategyType(data.getAd().getAdInfoList().get(0).getStrategyType())
                    .withResourceId(selectedResId)
                    .withSize(new DspSize(bigBg.getWidth(), bigBg.getHeight()));
        }
        ExtJsonData extJsonData = new ExtJsonData();
        extJsonData.put("cache", isCache);
        builder.withExtJsonData(extJsonData);
        journalInfo = builder.build();
        DspJournalLogger.getInstance().logShow(context, journalInfo);
    }

    private void setClickListener(final DSPEntity dspEntity, String url, String id) {
        bigBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks are ignored without entity data. The status listener hears every click's
                // target URL, even an empty one. A non-empty URL goes to AdUtils.handleAdClick and
                // is logged as a click only when allowBack is false; an empty URL just closes the
                // page.
                if (null != dspEntity && dspEntity.getData() != null) {
                    String targetUrl = dspEntity.getData().getAd().getTargetUrl();
                    if (options.getAdListener() != null) {
                        options.getAdListener().notifyStatus(targetUrl);
                    }
                    if (!TextUtils.isEmpty(targetUrl)) {
                        if (!options.allowBack) {
                            AdUtils.handleAdClick(context, dspEntity, options, bigBg);
                            DspJournalLogger.getInstance().logClick(context, journalInfo);
                        }
                    } else {
                        finish();
                    }
                }
            }
        });
    }

    /**
     * Intent extra keys written by startActivity and read in onCreateBody; the options travel only
     * as a registry key, not inside the intent.
     */
    public static final String EXTRA_ID = "intent_extra_dsp_id";
    public static final String EXTRA_URL = "intent_extra_dsp_url";
    public static final String EXTRA_ENTITY = "intent_extra_dsp_entity";
    public static final String EXTRA_OPTION_KEY = "intent_extra_dsp_option_key";

    /**
     * Only logs when context is null or the id is empty. Otherwise the ad is fetched first, and
     * the activity starts only after its first image loads. onMessage fires before that image load
     * begins. The callbacks read options, so it must be non-null here.
     */
    public static void open(Context context, String id, DSPInnerPageOptions options) {
        if (context != null && !TextUtils.isEmpty(id)) {
            DspAdApi.fetchAds(context, AdUtils.createDefaultRequest(context, id, AppConfig4.getSign(id), DeviceInfo2.getScreenSize().toString()), new RequestCallback2() {
                @Override
                public void onFail(int errCode, Object result, Map headers, boolean isApi, long jobId, String key) {
                    handleFailure(errCode, (DSPEntity) result, headers, isApi, jobId, key);
                }

                @Override
                public void onSuccess(int requestCode, Object result, Map responseHeaders, boolean isApi, long jobId, String key) {
                    handleSuccess(requestCode, (DSPEntity) result, responseHeaders, isApi, jobId, key);
                }

                public void handleSuccess(int requestCode, DSPEntity result, Map<String, String> responseHeaders, boolean isApi, long jobId, String key) {
                    Logger.error("request inner page success:" + JsonUtils2.toJson(result));
                    // Success needs data and a non-empty image list; anything else is treated like
                    // a failure and reports onReady.
                    if (result != null && result.getData() != null && result.getData().getAd().getImgList() != null && result.getData().getAd().getImgList().size() > 0) {
                        String url = result.getData().getAd().getImgList().get(0).getUrl();
                        if (!TextUtils.isEmpty(url)) {
                            if (options.getCallback() != null) {
                                options.getCallback().onMessage(new DspMessage(url));
                            }
                            startWhenImageLoaded(result, url, context, id, options);
                        } else {
                            if (options.getCallback() != null) {
                                options.getCallback().onReady();
                            }
                        }
                    } else {
                        if (options.getCallback() != null) {
                            options.getCallback().onReady();
                        }
                    }
                }

                public void handleFailure(int errCode, DSPEntity result, Map<String, String> headers, boolean isApi, long jobId, String key) {
                    Logger.error("request inner page fail:" + "code," + errCode + ", message," + key);
                    if (options.getCallback() != null) {
                        options.getCallback().onReady();
                    }
                }
            });
        } else {
            Logger.error("error: context is null or dsp id is empty.");
        }
    }

    /**
     * Preloads the image so the activity opens only once it has loaded; a failed bitmap or GIF
     * load reports onReady instead.
     */
    private static void startWhenImageLoaded(final DSPEntity entity, final String url, final Context context, final String id, final DSPInnerPageOptions options) {
        ImageLoader2.loadImage(context, url, new ImageLoader2.LoadCallback() {
            @Override
            public void onBitmapLoaded(int requestCode, ImageLoader2.BitmapResult result) {
                if (result != null && result.bitmap != null) {
                    startActivity(context, id, url, entity, options);
                } else if (options.getCallback() != null) {
                    options.getCallback().onReady();
                }
            }

            @Override
            public void onGifLoaded(int requestCode, ImageLoader2.GifResult result) {
                if (result != null && result.drawable != null) {
                    startActivity(context, id, url, entity, options);
                } else if (options.getCallback() != null) {
                    options.getCallback().onReady();
                }
            }
        });
    }

    private static void startActivity(final Context context, final String id, final String url, final DSPEntity entity, final DSPInnerPageOptions options) {
        // Starts nothing, and reports nothing, when options or its adListener is missing or the
        // listener says it is not ready.
        if (options != null && options.adListener != null && options.adListener.isReady()) {
            Intent intent = new Intent(context, DSPInnerPageActivity.class);
            intent.putExtra(EXTRA_ID, id);
            intent.putExtra(EXTRA_URL, url);
            intent.putExtra(EXTRA_ENTITY, entity);
            // Registers the options and passes the returned key instead of the object; onDestroy
            // removes the entry by that key.
            intent.putExtra(EXTRA_OPTION_KEY, InnerPageOptionsRegistry.register(options));
            if (!(context instanceof Activity)) {
                // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a context
                // that is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            // Only an Activity context can override the transition, which applies the fade
            // animations.
            if (context instanceof Activity) {
                ((Activity) context).overridePendingTransition(R.anim.ad_fade_in, R.anim.ad_fade_out);
            }
        }
    }


    /**
     * Counts a touch as outside when it lies beyond the decor view bounds widened by the scaled
     * window touch slop on each side. Example: slop 16 and a 1080x1920 decor view accept x from
     * -16 to 1096, so x = -20 is outside.
     */
    private boolean isOutsideTouch(Activity activity, MotionEvent event) {
        int touchSlop = (int) ViewConfiguration.get(activity).getScaledWindowTouchSlop();
        int x = (int) event.getX();
        int y = (int) event.getY();
        View decorView = activity.getWindow().getDecorView();
        return !(x >= -touchSlop && y >= -touchSlop && x <= touchSlop + decorView.getWidth() && y <= touchSlop + decorView.getHeight());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Outside touches are consumed, so they do not reach the default
        // handling.
        if ((event.getAction() == MotionEvent.ACTION_DOWN) && (isOutsideTouch(this, event)))
            return true;
        return super.onTouchEvent(event);
    }

    /**
     * Taken from the registry in onCreateBody, or a fresh default instance when the key finds
     * none, so it is non-null once views are set up.
     */
    private DSPInnerPageOptions options;
    private ImageView cancelButton;
    /**
     * Set to this activity; used as the context for journal logging and ad click handling.
     */
    private Context context = this;
    /**
     * Entity passed in the intent; the close button and ad label read it even after
     * updateIndicators loads a newer ad.
     */
    private DSPEntity entity;
    private String id;
    private String url;
    /**
     * Registry key for the options; onDestroy uses it to remove the entry.
     */
    private String optionKey;
    private ImageView bigBg;
    /**
     * Latest journal info built by either record method; the click log reuses it.
     */
    private DSPJournalInfo journalInfo;
    private ViewGroup adView;
    private RelativeLayout innerView;
    private View rootView;

    @Override
    public void updateIndicators() {
        loadAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the registry entry only when a key arrived with the intent.
        if (!TextUtils.isEmpty(optionKey)) {
            InnerPageOptionsRegistry.getInstance().removeOptions(optionKey);
        }
    }

    /**
     * Built once by the static initializer, before any instance's onCreate builds its join point
     * from it.
     */
    private static JoinPoint.StaticPart staticPart;
    private static void initJoinPoints() {
        Factory factory = new Factory("DSPInnerPageActivity.java", DSPInnerPageActivity.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.quavivik.dsp.views.innerpage.DSPInnerPageActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 82);
    }

    /**
     * Casts to the inferred type variable, which erasure turns into an unchecked throw, so callers
     * can rethrow checked throwables without declaring them.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Gives the static onCreateBody a way to call Activity.onCreate, since super calls only work
     * inside instance methods.
     */
    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    static {
        initJoinPoints();
    }

    /**
     * Calls Activity.onCreate first, then requests the window feature, which Android requires
     * before setContentView. A missing id, URL or entity finishes the page before the views are
     * wired. Options default to a new instance, so later code reads it without null checks.
     * initViews must precede showAd, because showAd and the image callbacks use the views it looks
     * up. notify=false keeps the callback quiet, since open already sent onMessage.
     */
    public static final void onCreateBody(final DSPInnerPageActivity _this, final Bundle savedInstanceState, final JoinPoint joinPoint) {
        _this.superOnCreate(savedInstanceState);
        _this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        _this.setContentView(R.layout.dsp_layout_innerpage);
        if (_this.getIntent() != null) {
            _this.id = _this.getIntent().getStringExtra(EXTRA_ID);
            _this.url = _this.getIntent().getStringExtra(EXTRA_URL);
            _this.entity = (DSPEntity) _this.getIntent().getSerializableExtra(EXTRA_ENTITY);
            _this.optionKey = _this.getIntent().getStringExtra(EXTRA_OPTION_KEY);
            _this.options = InnerPageOptionsRegistry.getInstance().getOptions(_this.optionKey);
        }
        if (TextUtils.isEmpty(_this.id) || TextUtils.isEmpty(_this.url) || _this.entity == null) {
            _this.finish();
            return;
        }
        if (_this.options == null) {
            _this.options = new DSPInnerPageOptions();
        }
        _this.initViews();
        _this.showAd(_this.entity, false);
    }
}

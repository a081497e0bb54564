/*
 * Shows a small ad image with an optional red dot for one slot id, fetching the ad and falling
 * back to a cached copy. showBulb sets up the child views, shows any preset images from the
 * options, then requests an ad using the size last recorded by onSizeChanged. A successful
 * response shows its first image; on failure the cached template for the slot is used instead, and
 * the view is hidden when neither gives an ad. The red dot shows while the ad image URL differs
 * from the one stored for the slot in DspPrefs, and a click stores the current URL so the dot
 * stays off until the image changes.
 */
package com.quavivik.dsp.views.bulb;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.BounceInterpolator;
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

import app.proto.AdRequestParams;
import app.proto.AdUtils;
import app.proto.AppConfig4;
import app.proto.CompletionCallback;
import app.proto.DspAdApi;
import app.proto.DspJournalLogger;
import app.proto.DspPrefs;
import app.proto.DspSize;
import app.proto.ImageLoader2;
import app.proto.Logger;
import app.proto.RequestCallback2;
import app.proto.SmallBulbOptions;

/**
 * 打底图小红点展示，可定制
 */
public class DSPSmallBulbView extends DSPBaseView implements CompletionCallback {

    public static final int BULB_SPACING = 8;

    /**
     * Main ad image; being null also tells initViews that the layout has not been inflated yet.
     */
    private ImageView giftImageView;
    /**
     * Set by recordExposure and read by the click listener at click time, so a click is logged
     * against the most recent exposure.
     */
    private DSPJournalInfo journalInfo;
    private String slotId;

    private ImageView redPointView;

    /**
     * Starts as a default instance so the view has options before setDSPSmallBulbOptions replaces
     * them.
     */
    private SmallBulbOptions options = new SmallBulbOptions();
    /**
     * Written only by onSizeChanged, so both are 0 until the first layout and an earlier request
     * sends the size string "0*0".
     */
    private int viewWidth;
    private int viewHeight;

    /**
     * Read from XML and applied by initViews only when both are positive.
     */
    private int bulbHeight;
    private int bulbWidth;
    /**
     * Red dot margins in pixels: top and right default to 20 px, left and bottom to 0; all stay 0
     * when the view is built without attributes.
     */
    private int redPointMarginTop;
    private int redPointMarginRight;
    private int redPointMarginLeft;
    private int redPointMarginBottom;

    private int maxWidth;
    private int maxHeight;

    public DSPSmallBulbView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.SmallBulbAttrs);
            // getLayoutDimension also accepts match_parent and wrap_content, which come back as
            // negative values and are therefore ignored by the positive-size check in initViews.
            bulbHeight = typedArray.getLayoutDimension(R.styleable.SmallBulbAttrs_small_bulb_height, 0);
            bulbWidth = typedArray.getLayoutDimension(R.styleable.SmallBulbAttrs_small_bulb_width, 0);
            redPointMarginTop = typedArray.getDimensionPixelSize(R.styleable.SmallBulbAttrs_small_bulb_red_point_margin_top, 20);
            redPointMarginRight = typedArray.getDimensionPixelSize(R.styleable.SmallBulbAttrs_small_bulb_red_point_margin_right, 20);
            redPointMarginLeft = typedArray.getDimensionPixelSize(R.styleable.SmallBulbAttrs_small_bulb_red_point_margin_left, 0);
            redPointMarginBottom = typedArray.getDimensionPixelSize(R.styleable.SmallBulbAttrs_small_bulb_red_point_margin_bottom, 0);
            // The TypedArray is recycled only after every attribute has been read from it.
            typedArray.recycle();
        }
    }

    /**
     * Inflates the layout, then applies the preset pressed image and bulb image before the
     * request, so something shows while the ad loads; a second call reuses the views already
     * inflated into this view.
     */
    public void showBulb(String id) {
        slotId = id;
        // Must run first, since the lines below use giftImageView and redPointView, which
        // initViews looks up.
        initViews();
        // A pressed image from the options replaces the red dot's own image.
        if (options.getPressedImage() != null) {
            redPointView.setImageBitmap(options.getPressedImage());
        }
        if (options.isDismissed()) {
            // Bounce of the whole view: up 40 px and back over 900 ms, starting after 500 ms.
            ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationY", 0f, -40f, 0f);
            animator.setInterpolator(new BounceInterpolator());
            animator.setDuration(900);
            animator.setStartDelay(500);
            animator.start();
        }
        Bitmap imageBitmap = options.getNormalImage();
        if (imageBitmap != null) {
            // The normal image is only a placeholder; loadImage replaces it once the ad image
            // arrives.
            giftImageView.setImageBitmap(imageBitmap); //可能有默认图
            Log.d("xys", "init: 加载打底广告");
        }
        requestAd(slotId);
    }

    private void requestAd(String slotId) {
        // The request carries the slot id, the value AppConfig4 gives for it and a size string,
        // for example "120*60" for a 120 by 60 px view.
        AdRequestParams params =
                AdUtils.createDefaultRequest(getContext(), slotId,
                        AppConfig4.getSign(slotId), viewWidth + "*" + viewHeight);
        // Both callbacks cast the raw response to DSPEntity and pass it on to the typed handlers
        // below.
        DspAdApi.fetchAds(getContext(), params, new RequestCallback2() {
            @Override
            public void onFail(int requestCode, Object response, Map headers,
                               boolean isFromCache, long timestamp, String message) {
                handleFailure(requestCode, (DSPEntity) response, headers, isFromCache, timestamp, message);
            }

            @Override
            public void onSuccess(int requestCode, Object response, Map headers,
                                  boolean isFromCache, long timestamp, String message) {
                handleSuccess(requestCode, (DSPEntity) response, headers, isFromCache, timestamp, message);
            }

            public void handleSuccess(int requestCode, DSPEntity response, Map<String, String> headers,
                                      boolean isFromCache, long timestamp, String message) {
                Logger.info("getAd--onSuccess:" + response.toString());
                DSPEntity.DataBean data = response.getData();

                // No data, no ad, or an ad with sid of 0 or less hides the view and stops here.
                if (data == null || data.getAd() == null || data.getAd().getSid() <= 0) {
                    setVisibility(View.GONE);
                    return;
                }

                String imgUrl = "";
                List<DSPEntity.DataBean.AD.ImgListBean> imgListBeans = data.getAd().getImgList();
                // An empty image list skips loading, the red dot and the exposure, but the view is
                // still made visible below and a click action is still set with an empty URL.
                if (imgListBeans != null && imgListBeans.size() > 0) {
                    imgUrl = imgListBeans.get(0).getUrl();
                    loadImage(imgUrl);
                    Log.d("xys", "onSuccess: 策略成功 加载策略成功");
                    // Compared against the stored URL before any click can overwrite it, so a new
                    // image shows the dot.
                    setRedPointVisible(isUrlChanged(imgUrl, slotId));
                    if (options != null && options.getResultListener() != null) {
                        options.getResultListener().onResult(data.getAd().getTargetUrl());
                    }
                    recordExposure(response, false);
                }

                // A click value of -1 sets no listener here, so a listener attached by an earlier
                // response stays in place.
                if (data.getAd().getClick() != -1) {
                    setClickAction(response, imgUrl, slotId);
                }
                setVisibility(View.VISIBLE);
            }

            public void handleFailure(int requestCode, DSPEntity response, Map<String, String> headers,
                                      boolean isFromCache, long timestamp, String message) {
                Logger.info("getAd--onFail:" + response.toString());
                // Failure falls back on the template cached for this slot; without one the view is
                // hidden.
                DSPEntity entity = AdUtils.loadCachedTemplate(getContext(), slotId);
                if (entity != null) {
                    String imgUrl = entity.getData().getAd().getImgList().get(0).getUrl();
                    setRedPointVisible(isUrlChanged(imgUrl, slotId));
                    loadImage(imgUrl);
                    if (options != null && options.getResultListener() != null) {
                        options.getResultListener().onResult(entity.getData().getAd().getTargetUrl());
                    }
                    // true marks this exposure as coming from the cache rather than from a live
                    // response.
                    recordExposure(entity, true);
                    Log.d("xys", "onFail: 策略失败 加载缓存");
                    setClickAction(entity, entity.getData().getAd().getImgList().get(0).getUrl(), slotId);
                    setVisibility(View.VISIBLE);
                } else {
                    setVisibility(View.GONE);
                }
            }
        });
    }

    private void loadImage(String imgUrl) {
        // Still and animated results are handled the same way: swap the image and run 800 ms alpha
        // animators on it.
        ImageLoader2.loadImage(getContext(), imgUrl, new ImageLoader2.LoadCallback() {
            @Override
            public void onBitmapLoaded(int requestCode, ImageLoader2.BitmapResult imageResult) {
                if (imageResult != null && imageResult.bitmap != null) {
                    ObjectAnimator.ofInt(giftImageView, "alpha", 255, 0).setDuration(800).start();
                    giftImageView.setImageBitmap(imageResult.bitmap);
                    ObjectAnimator.ofInt(giftImageView, "alpha", 0, 255).setDuration(800).start();
                }
            }

            @Override
            public void onGifLoaded(int requestCode, ImageLoader2.GifResult gifResult) {
                if (gifResult != null && gifResult.drawable != null) {
                    ObjectAnimator.ofInt(giftImageView, "alpha", 255, 0).setDuration(800).start();
                    giftImageView.setImageDrawable(gifResult.drawable);
                    ObjectAnimator.ofInt(giftImageView, "alpha", 0, 255).setDuration(800).start();
                }
            }
        });
    }

    private void recordExposure(DSPEntity response, boolean isFromCache) {
        List<DSPEntity.DataBean.AD.ImgListBean> listBeans = response.getData().getAd().getImgList();
        // The sid is used as text to build the DspPrefs key "request" plus sid, read with an empty
        // default.
        String url = String.valueOf(response.getData().getAd().getSid());
        DSPJournalInfo.Builder journalBuilder = new DSPJournalInfo.Builder(getContext(), response.getData().getAd().getSid(),
                DspPrefs.getString("request" + url, ""), response.getData().getAd().isIsDefault(), response.getData().getAd().getAType());
        // Campaign, cost, strategy and creative details come only from the first ad info entry,
        // when the list has one and it is not null; the resource id comes from the first image.
        if (response.getData().getAd().getAdInfoList().size() > 0) {
            if (response.getData().getAd().getAdInfoList().get(0) != null) {
                journalBuilder.withCaid(response.getData().getAd().getAdInfoList().get(0).getActivityId())
                        .withCost(response.getData().getAd().getAdInfoList().get(0).getCost())
                        .withStid(response.getData().getAd().getAdInfoList().get(0).getStrategyId())
                        .withCid(response.getData().getAd().getAdInfoList().get(0).getCreativeId())
                        .withStrategyType(response.getData().getAd().getAdInfoList().get(0).getStrategyType())
                        .withResourceId(listBeans.get(0).getResourceID())
                        .withSize(new DspSize(viewWidth, viewHeight));
            }
        }
        // 记录是离线成功还是请求成功
        ExtJsonData extJsonData = new ExtJsonData();
        extJsonData.put("cache", isFromCache);
        journalBuilder.withExtJsonData(extJsonData);

        // Kept in the field so the click listener logs its click with this info.
        journalInfo = journalBuilder.build();
        DspJournalLogger.getInstance().logShow(getContext(), journalInfo);
    }

    private void setClickAction(final DSPEntity response, final String imgUrl, final String slotId) {
        // Replaces any listener set by an earlier response, so only the latest ad is clicked
        // through.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the options are dismissed, the ad click, click log and URL store are
                // skipped, but the bulb listener below still runs.
                if (!options.isDismissed()) {
                    AdUtils.handleAdClick(getContext(), response, options, DSPSmallBulbView.this);
                    DspJournalLogger.getInstance().logClick(getContext(), journalInfo);
                    setRedPointVisible(false);
                    // Storing the URL makes isUrlChanged false for this image from now on, keeping
                    // the dot hidden on later loads.
                    DspPrefs.putString("bulb_image_url" + slotId, imgUrl);
                }
                if (options.getBulbListener() != null) {
                    options.getBulbListener().onAction();
                }
            }
        });
    }

    private void initViews() {
        if (giftImageView == null) {
            // Inflating with this view as root attaches the children to it; doing it only once
            // avoids duplicate children on repeat calls.
            LayoutInflater.from(getContext()).inflate(R.layout.dsp_layout_bulbs, this);
        }
        giftImageView = (ImageView) findViewById(R.id.activity_gift);
        redPointView = (ImageView) findViewById(R.id.red_point);

        if (bulbWidth > 0 && bulbHeight > 0) {
            giftImageView.getLayoutParams().width = bulbWidth;
            giftImageView.getLayoutParams().height = bulbHeight;
        }
        // The cast needs the red dot to sit directly inside a RelativeLayout in the inflated
        // layout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) redPointView.getLayoutParams();
        layoutParams.setMargins(redPointMarginLeft, redPointMarginTop, redPointMarginRight, redPointMarginBottom);
        redPointView.requestLayout();
        // Each setup starts with the dot hidden until a response decides.
        setRedPointVisible(false);
    }

    public void setRedPointVisible(boolean visible) {
        // Both conditions must hold: with options.isVisible() false the dot stays hidden even when
        // visible is true.
        redPointView.setVisibility(options.isVisible() && visible ? View.VISIBLE : View.GONE);
    }

    private boolean isUrlChanged(String newUrl, String slotId) {
        boolean isChanged = false;
        String lastImageUrl = DspPrefs.getString("bulb_image_url" + slotId, "");
        // Example: stored "a.png" and new "b.png" gives true; same URL or an empty new URL gives
        // false; nothing stored yet gives the empty default, so any non-empty URL gives true.
        if (!TextUtils.isEmpty(newUrl) && !TextUtils.equals(lastImageUrl, newUrl)) {
            isChanged = true;
        }
        return isChanged;
    }

    public void setDSPSmallBulbOptions(SmallBulbOptions options) {
        // The click listener reads the options field when clicked, so a replacement here also
        // affects listeners already set.
        this.options = options;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only records the size for later requests; a size change does not start a new request.
        viewWidth = w;
        viewHeight = h;
    }

    @Override
    public void updateIndicators() {
        // Does nothing until showBulb has set a slot id; then repeats the request for that slot.
        if (!TextUtils.isEmpty(slotId)) {
            requestAd(slotId);
        }
    }

    public interface BulbActionCallback {
        void onAction();
    }

    @Override
    public void applyCommonAngle(DSPEntity entity) {
        ArrayList<DSPEntity.DataBean.AD.ADInfo> adInfoList = entity.getData().getAd().getAdInfoList();
        // The label is added only when the first ad info entry reports that it has an angle.
        if(adInfoList.size() > 0) {
            if(adInfoList.get(0).isHasAngle()) {
                AdUtils.addAdLabelWithSize(
                getContext(), 8, 3, R.drawable.dsp_ad_transparent_background, getResources().getColor(R.color.ad_common_color), this, 3);
            }
        }
    }
}

/*
 * Fetches a set of ads for one placement and shows them as pages of the inherited looping
 * carousel. setDspId stores the placement and ad ids and starts a request. A successful response
 * sets adCount and becomes ImageObserverView pages through showAds, and the optional
 * MutexBannerData callback is told which sids loaded. A failed or empty response gives the
 * callback an empty list. refresh repeats the request with the stored parameters.
 */
package com.quavivik.dsp.views.banner;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.quavivik.dsp.R;
import com.quavivik.dsp.api.entity.DSPBannerMutexResponseEntity;
import com.quavivik.dsp.api.entity.DSPEntity;
import com.quavivik.dsp.views.image.ImageObserverView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.proto.AdUtils;
import app.proto.AppDeviceInfo;
import app.proto.CompletionCallback;
import app.proto.DspAdApi;
import app.proto.MutexBannerData;
import app.proto.PageAdOptions;
import app.proto.RequestCallback2;
import app.proto.Session;

public class DSPAdMutexBannerView extends BannerCompatGroup implements CompletionCallback{

    /**
     * Receives the placement, the requested ad ids and the sids actually returned, in response
     * order.
     */
    public interface AdsLoadListener{
        void onAdsLoaded(String placementId,List<String> adIds,List<String> sids);
    }

    private List<View> adViews = new ArrayList<>();
    /**
     * Number of distinct ads in the last successful response; it stays 0 until then, and the base
     * class shows no indicators for that.
     */
    private int adCount;
    private MutexBannerData options;
    private RequestParams2 requestParams;
    private String bannerTag;

    public DSPAdMutexBannerView(@NonNull Context context) {
        super(context);
    }

    public DSPAdMutexBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DSPAdMutexBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getPageCount() {
        return adCount;
    }

    @Override
    protected String getBannerTag() {
        return bannerTag;
    }

    @Override
    protected List<View> getViews() {
        return adViews;
    }

    public void setDspId(String placementId,List<String> adIds) {
        // Only the first call with a non-empty placement and id list takes effect; later calls are
        // ignored while requestParams exists, and refresh fetches again. adIds must be non-null.
        if (!TextUtils.isEmpty(placementId) && !adIds.isEmpty()) {
            if (requestParams == null) {
                requestParams = new RequestParams2();
                requestParams.placementId = placementId;
                requestParams.adIds = adIds;
                buildBannerTag();
                requestAds();
            }
        }
    }

    private void requestAds() {
        // LinkedHashMap keeps the ad ids in request order and merges duplicates; an id with no
        // stored session value is sent with an empty sid.
        final LinkedHashMap<String, String> adIdSids = new LinkedHashMap<>();
        for (String s : requestParams.adIds) {
            String sid = Session.getValue(s);
            if (sid == null) {
                sid = "";
            }
            adIdSids.put(s, sid);
        }
        // Sent as width*height of the content size known now, for example "1048*400": it comes
        // from the XML attributes before the first measure and from onMeasure after it.
        String screenSize = getParentSize().getWidth() + "*" + getParentSize().getHeight();
        AppDeviceInfo deviceInfo = AdUtils.buildRequestBody(getContext(), requestParams.placementId, adIdSids, screenSize);
        DspAdApi.fetchSideshow(getContext(), deviceInfo, new RequestCallback2() {
            @Override
            public void onFail(int statusCode, Object o, Map params, boolean success, long costTime, String requestId) {
                handleFailure(statusCode, (DSPBannerMutexResponseEntity) o, params, success, costTime, requestId);
            }

            @Override
            public void onSuccess(int statusCode, Object o, Map params, boolean success, long costTime, String requestId) {
                handleSuccess(statusCode, (DSPBannerMutexResponseEntity) o, params, success, costTime, requestId);
            }

            public void handleSuccess(int statusCode, DSPBannerMutexResponseEntity entity, Map<String, String> params, boolean success, long costTime, String requestId) {
                // A response is shown only when its code equals its success code and it carries at
                // least one ad. Otherwise the callback gets an empty list and the current pages
                // stay.
                if (entity != null && entity.getCode() == entity.successCode() && entity.getData() != null && entity.getData().size() > 0) {
                    List<String> sids = new ArrayList<String>();
                    List<DSPEntity> dspEntities = new ArrayList<>();
                    // Each ad is wrapped in its own DSPEntity so that each image view can be fed a
                    // single-ad response.
                    for (DSPEntity.DataBean.AD ad : entity.getData()) {
                        sids.add(String.valueOf(ad.getSid()));
                        DSPEntity adData = new DSPEntity();
                        adData.getData().setAd(ad);
                        dspEntities.add(adData);
                    }
                    ResponseInfo info = new ResponseInfo();
                    info.statusCode = statusCode;
                    info.params = params;
                    info.success = success;
                    info.costTime = costTime;
                    info.requestId = requestId;
                    // Set before showAds because setViews reads getPageCount when it rebuilds the
                    // indicators.
                    adCount = sids.size();
                    showAds(dspEntities,info);
                    if (options != null && options.getCallback() != null) {
                        options.getCallback().onAdsLoaded(requestParams.placementId,requestParams.adIds,sids);
                    }
                }
                else {
                    if (options != null && options.getCallback() != null) {
                        options.getCallback().onAdsLoaded(requestParams.placementId,requestParams.adIds,new ArrayList<String>());
                    }
                }
            }

            public void handleFailure(int statusCode, DSPBannerMutexResponseEntity o, Map<String, String> params, boolean success, long costTime, String requestId) {
                if (options != null && options.getCallback() != null) {
                    options.getCallback().onAdsLoaded(requestParams.placementId,requestParams.adIds,new ArrayList<String>());
                }
            }
        });
    }

    class ResponseInfo {
        int statusCode;
        Map<String, String> params;
        boolean success;
        long costTime;
        String requestId;

        private ResponseInfo() {
        }
    }

    private void buildBannerTag() {
        // hashCode ties the tag to this instance, so two banners with the same placement and ids
        // still get different tags; hash 12345 with placement p1 and ids [a, b] gives "12345p1[a,
        // b]".
        bannerTag = hashCode() +requestParams.getRequestKey();
    }

    private void showAds(List<DSPEntity> bannerList, final ResponseInfo info) {
        adViews.clear();
        addAdViews(bannerList,info);
        // With exactly two ads the views are built twice, giving pages a, b, a, b. Without this, a
        // page and its neighbour in the looping pager would need the same View. adCount stays 2,
        // so there are two dots and position % 2 still picks the right one.
        if (bannerList.size() == 2) {
            addAdViews(bannerList,info);
        }
        setViews(adViews);
    }

    private void addAdViews(List<DSPEntity> bannerList,final ResponseInfo info) {
        for (DSPEntity bEntity : bannerList) {
            final String sid = String.valueOf(bEntity.getData().getAd().getSid());
            ImageObserverView imageView = new ImageObserverView(getHostContext());
            PageAdOptions.AdOptionsBuilder builder = new PageAdOptions.AdOptionsBuilder();
            if (options != null) {
                builder.withImage(options.getBitmap());
            }
            builder.withResultListener(new PageAdOptions.ResultListener() {
                @Override
                public void onResult(String o) {
                    // When an image finishes, the adapter is notified so the pager refreshes its
                    // pages.
                    if (getViewPager() != null && getViewPager().getAdapter() != null) {
                        getViewPager().getAdapter().notifyDataSetChanged();
                    }
                }
            });
            imageView.setOptions(builder.build());
            imageView.load(sid);
            imageView.setParentSize(getParentSize().getWidth(), getParentSize().getHeight());
            // Tagged with the same string the inherited size listener compares with incoming
            // events.
            imageView.setTag(R.id.template_tag, bannerTag);
            imageView.setCorner(getCorner());
            // The view gets the prepared single-ad response and the shared request metadata
            // directly, in place of a request of its own.
            imageView.requestImage(sid).onSuccess(info.statusCode, bEntity, info.params,
                    info.success, info.costTime, info.requestId);
            adViews.add(imageView);
        }
    }

    public void setOptions(MutexBannerData options) {
        this.options = options;
    }

    /**
     * Rebuilds the tag and repeats the request; before setDspId has taken effect it does nothing.
     */
    @Override
    public void refresh() {
        if (requestParams != null) {
            buildBannerTag();
            requestAds();
        }
    }

    class RequestParams2 {
        public String placementId;
        public List<String> adIds;

        private RequestParams2() {
        }

        public String getRequestKey(){
            return placementId + Arrays.toString(adIds.toArray());
        }
    }
}

/*
 * Image ad view that shares its ad response with other image views. When it has observers,
 * getCallback returns a callback that replays each success or failure on every observer, using a
 * cached callback built with this view's key, before this view handles the response itself.
 * Network loading can be turned off with setLoadNetworkData.
 */
package com.quavivik.dsp.views.image;

import android.content.Context;
import android.util.AttributeSet;

import com.quavivik.dsp.api.entity.DSPEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.proto.RequestCallback2;

/**
 * 需要策略加载通知的view
 */
public class ImageSupportNotifyView extends DSPImageTypeView {

    private List<DSPImageTypeView> observers = new ArrayList<>();
    private boolean loadNetworkData = true;

    public ImageSupportNotifyView(Context context) {
        super(context);
    }

    public ImageSupportNotifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addObserver(DSPImageTypeView view) {
        if (view != null) {
            observers.add(view);
        }
    }

    @Override
    protected RequestCallback2<DSPEntity> getCallback() {
        // Returns null when there are no observers, so the base class skips forwarding.
        if (observers.size() == 0) {
            return null;
        }

        return new RequestCallback2<DSPEntity>() {
            @Override
            public void onSuccess(int code, DSPEntity result, Map<String, String> headers, boolean isFromCache, long networkSpeed, String responseBody) {

                for (DSPImageTypeView view: observers) {
                    // A new callback is built for each observer and each response. Each observer
                    // therefore runs its own success or failure handling, with cache fallback
                    // under this view's key.
                    RequestCallback2<DSPEntity> cachedCallback = view.createCachedCallback(getKey());
                    cachedCallback.onSuccess(code, result, headers, isFromCache, networkSpeed, responseBody);
                }
            }

            @Override
            public void onFail(int code, DSPEntity result, Map<String, String> headers, boolean isFromCache, long networkSpeed, String responseBody) {
                for (DSPImageTypeView view: observers) {
                    RequestCallback2<DSPEntity> cachedCallback = view.createCachedCallback(getKey());
                    cachedCallback.onFail(code, result, headers, isFromCache, networkSpeed, responseBody);
                }
            }
        };

    }

    @Override
    protected boolean isNetworkLoadEnabled() {
        return loadNetworkData;
    }

    /**
     * Read at load time: false makes load show only the placeholder and makes updateIndicators do
     * nothing.
     */
    public void setLoadNetworkData(boolean loadNetworkData) {
        this.loadNetworkData = loadNetworkData;
    }


}

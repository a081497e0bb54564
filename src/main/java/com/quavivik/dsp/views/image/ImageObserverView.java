/*
 * Image ad view that never requests ads on its own; its content comes only from callbacks fed to
 * it by other code.
 */
package com.quavivik.dsp.views.image;

import android.content.Context;
import android.util.AttributeSet;

import com.quavivik.dsp.api.entity.DSPEntity;

import app.proto.RequestCallback2;

public class ImageObserverView extends DSPImageTypeView {
    public ImageObserverView(Context context) {
        super(context);
    }

    public ImageObserverView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * cache is false, so a failure shows the placeholder or hides the view instead of using the
     * saved template.
     */
    public RequestCallback2<DSPEntity>  createObserverCallback(final String key) {
        return createCallback(key, false);
    }

    @Override
    protected boolean isNetworkLoadEnabled() {
        //不允许执行网络加载
        return false;
    }


}

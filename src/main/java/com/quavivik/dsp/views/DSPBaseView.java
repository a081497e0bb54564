/*
 * Base for ad views that add a label to themselves through AdUtils.addAdLabel. applyCommonAngle
 * and applyDynamicAngle read only the first ADInfo of an entity. If that entry exists and
 * isHasAngle is true, they take its angle location, or DEFAULT_ANGLE_LOCATION when it is null, and
 * call the matching show method. The two styles differ only in the drawable and colour resources
 * they pass.
 */
package com.quavivik.dsp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.quavivik.dsp.R;
import com.quavivik.dsp.api.entity.DSPEntity;

import java.util.ArrayList;

import app.proto.AdUtils;

/**
 * DSP广告视图基类
 */
public abstract class DSPBaseView extends RelativeLayout {

    /**
     * Location used when the first ad entry asks for a label but gives no location.
     */
    public static final int DEFAULT_ANGLE_LOCATION = 7;

    public DSPBaseView(Context context) {
        super(context);
    }

    public DSPBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DSPBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void applyCommonAngle(DSPEntity entity) {
        // entity, its data, its ad and the info list must all be non-null, or this chain throws
        // NullPointerException.
        ArrayList<DSPEntity.DataBean.AD.ADInfo> adInfoList = entity.getData().getAd().getAdInfoList();
        // The size check comes first, so get(0) is never called on an empty list; an empty list,
        // or isHasAngle false, adds nothing.
        if(adInfoList.size() > 0 && adInfoList.get(0).isHasAngle()){
            Integer angleLocation = adInfoList.get(0).getAngleLocation();
            // Integer rather than int, so a missing value can be caught and replaced before it is
            // unboxed.
            if(angleLocation == null){
                angleLocation = DEFAULT_ANGLE_LOCATION;
            }
            showCommonAngle(angleLocation);
        }
    }

    public void applyDynamicAngle(DSPEntity entity) {
        ArrayList<DSPEntity.DataBean.AD.ADInfo> adInfoList = entity.getData().getAd().getAdInfoList();
        if(adInfoList.size() > 0 && adInfoList.get(0).isHasAngle()){
            Integer angleLocation = adInfoList.get(0).getAngleLocation();
            if(angleLocation == null){
                angleLocation = DEFAULT_ANGLE_LOCATION;
            }
            showDynamicAngle(angleLocation);
        }
    }

    public void showAngle(int topMargin, int rightMargin, int topBg, int bottomBg) {
        // Passes all four values through unchanged, with this view as the last argument.
        AdUtils.addAdLabel(getContext(), topMargin, rightMargin, topBg, bottomBg, this);
    }

    public void showCommonAngle(int angleLocation) {
        // Same call as showAngle, but with angleLocation in the second slot, a fixed 3 in the
        // third, and the common-style drawable and a colour read from resources.
        AdUtils.addAdLabel(getContext(), angleLocation, 3, R.drawable.dsp_ad_common_background, getResources().getColor(R.color.ad_common_color), this);
    }

    public void showDynamicAngle(int angleLocation) {
        // Identical to showCommonAngle except for the dynamic-style drawable and colour.
        AdUtils.addAdLabel(getContext(), angleLocation, 3, R.drawable.dsp_ad_dynamic_background, getResources().getColor(R.color.ad_dynamic_color), this);
    }
}

/*
 * Turns share lifecycle callbacks into analytics events. A share start logs "click_sharechannel",
 * while success and failure log the labelled events "300001" and "300002" under "3000". Each event
 * carries a map built the same way from the channel, the link and any extra parameters set
 * beforehand.
 */
package com.quavivik.ralnotor.share;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import app.proto.BiEventBuilder;
import app.proto.ShareParams;
import app.proto.ShareStatusListener;

public class ShareReportListener implements ShareStatusListener {

    private Context context;

    private Map<String, Object> extraParams;

    public ShareReportListener(Context context) {
        this.context = context;
    }

    /**
     * Keeps the map reference it is given, so changes made to that map later show up in later
     * events.
     */
    public void setExtraParams(Map<String, Object> params) {
        extraParams = params;
    }

    @Override
    public void onShareSuccess(ShareParams params, String shareType, boolean fromPoster) {
        BiEventBuilder.getInstance().beginWithLabel(context, "300001", "3000").
                addParams(buildReportParams(params, shareType, fromPoster)).commit();
    }

    @Override
    public void onShareStart(ShareParams params, String shareType, boolean fromPoster) {
        BiEventBuilder.getInstance().begin(context, "click_sharechannel")
                .addParams(buildReportParams(params, shareType, fromPoster)).commit();
    }

    @Override
    public void onShareFail(ShareParams params, String shareType, boolean fromPoster) {
        BiEventBuilder.getInstance().beginWithLabel(context, "300002", "3000").
                addParams(buildReportParams(params, shareType, fromPoster)).commit();
    }

    /**
     * A share from a poster reports "copylink" in place of shareType, and null params leave out
     * "link". Extra values are stringified with String.valueOf, so {"courseId": 12} becomes "12"
     * and a null value becomes "null". Because extras are added last, an extra key named
     * "platform" or "link" overwrites the built value.
     */
    private HashMap<String, String> buildReportParams(ShareParams params, String shareType, boolean fromPoster) {
        HashMap<String, String> map = new HashMap<>();

        map.put("platform", fromPoster ? "copylink" : shareType);

        if (params != null) {
            map.put("link", params.link);
        }

        if (extraParams != null) {
            for (Map.Entry<String, Object> entry : extraParams.entrySet()) {
                map.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }

        return map;
    }
}

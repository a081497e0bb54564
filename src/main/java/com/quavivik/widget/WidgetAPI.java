package com.quavivik.widget;

import android.content.Context;

import com.quavivik.restvolley.webapi.request.GetRequest;
import com.quavivik.widget.response.WidgetResponse;

import app.proto.AppConfig2;
import app.proto.AppConfig5;
import app.proto.RequestCallback2;

/**
 * Builds the widget-store endpoint; host depends on the app environment, so every request goes to
 * the store for the current build environment.
 */
public class WidgetAPI {
    private static final String API_VERSION = "v2/";

    private static final String URL_RELEASE = "https://widget-store.example/";
    private static final String URL_ALPHA = "http://qawidget-store.example/";
    private static final String URL_BETA = "http://yzwidget-store.example/";
    /** The app config (AppConfig2) that holds the release store host; absent, URL_RELEASE. */
    public static final String WIDGET_HOST_CONFIG = "widget_store_url";

    /**
     * Release host is the fallback: any environment other than alpha or beta, including an unknown
     * one, resolves to the release host (WIDGET_HOST_CONFIG, else URL_RELEASE).
     */
    private static String getHost() {
        String hose = AppConfig2.getInstance().getConfigOrDefault(WIDGET_HOST_CONFIG, URL_RELEASE);
        switch (AppConfig5.getInstance().getEnvironment()) {
            case ENV_ALPHA:
                hose = URL_ALPHA;
                break;
            case ENV_BETA:
                hose = URL_BETA;
                break;
            default:
                break;
        }
        return hose;
    }

    /**
     * Host ends with "/" and API_VERSION ends with "/", so the parts join without doubling, e.g.
     * release gives ".../v2/instance/entry_page".
     */
    public static String getWidgetRequestUrl() {
        return getHost() + API_VERSION + "instance/entry_page";
    }

    public static void requestWidgetUrl(Context context, String widgetKey, RequestCallback2<WidgetResponse> callback) {
        (new GetRequest(context)).url(getWidgetRequestUrl())
                .addParams("widgetKey", widgetKey)
                .execute(WidgetResponse.class, callback);
    }
}

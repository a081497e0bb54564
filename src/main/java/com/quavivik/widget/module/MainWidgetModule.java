/*
 * Module registered as "widget". It exposes JS-callable methods for environment and user data and
 * for window control, and it forwards native maximize and minimize events to JS. Environment and
 * user data come from the OnMainWidgetAdapter passed in. Most JS methods log, resolve their
 * promise, act on the WidgetView and then record a statistics event.
 */
package com.quavivik.widget.module;

import com.quavivik.widget.WidgetJSPromise;
import com.quavivik.widget.annotation.WidgetJSMethod;
import com.quavivik.widget.annotation.WidgetModule;
import com.quavivik.widget.annotation.WidgetNativeMethod;
import com.quavivik.widget.bi.BIParameter;
import com.quavivik.widget.browser.WidgetView;

import app.proto.JsonUtils2;
import app.proto.Logger;

@WidgetModule(name = "widget")
public class MainWidgetModule extends BaseModule {
    private OnMainWidgetAdapter mainWidgetAdapter;

    public MainWidgetModule(WidgetView widgetView, OnMainWidgetAdapter mainWidgetAdapter) {
        super(widgetView);
        // super() has already run initialize() by this point, so the adapter is still unset during
        // initialize and must not be used there.
        this.mainWidgetAdapter = mainWidgetAdapter;
    }

    @Override
    public String getName() {
        return "widget";
    }

    @Override
    public void initialize() {

    }

    /**
     * The adapter returns the environment string synchronously, and that string resolves the
     * promise. The same JSON is then parsed into a BIParameter and stored on the view, but only
     * while none is set yet, so later calls keep the first one.
     */
    @WidgetJSMethod(name = "getEnvironment")
    public void getEnvironment(String parameters, final WidgetJSPromise promise) {
        Logger.d("Widget_Log", "getEnvironment json = " + parameters);

        String widgetEnvironment = mainWidgetAdapter.getWidgetEnvironment(widgetView);

        Logger.d("Widget_Log", "getEnvironment JSON = " + widgetEnvironment);

        // JS is answered before the BI parameter is cached.
        promise.onSuccess(widgetEnvironment);

        if (widgetView.getBIParameter() == null) {
            BIParameter environment = JsonUtils2.fromJson(widgetEnvironment, BIParameter.class);
            widgetView.setBIParameter(environment);
        }
    }


    /**
     * Unlike getEnvironment, resolution waits for the adapter to invoke the callback. If the
     * adapter never calls back, the promise never settles.
     */
    @WidgetJSMethod(name = "getUser")
    public void getUser(String parameters, final WidgetJSPromise promise) {
        Logger.d("Widget_Log", "getUser json = " + parameters);
        mainWidgetAdapter.getUser(widgetView, new OnWidgetCallback<String>() {
            @Override
            public void onResult(String result) {
                Logger.d("Widget_Log", "getUser JSON = " + result);
                promise.onSuccess(result);
            }
        });
    }

    /**
     * The promise is resolved with an empty string before the view is closed and the close event
     * is recorded.
     */
    @WidgetJSMethod(name = "closeWidget")
    public void closeWidget(String parameters, final WidgetJSPromise promise) {
        Logger.d("Widget_Log", "onCloseWidget json = " + parameters);

        promise.onSuccess("");

        widgetView.closeWidget();

        widgetView.statisticsEvent("widget_app_close");
    }


    /**
     * Follows the same order as closeWidget. The "_from_js" suffix on the statistics event
     * separates JS-triggered resizes from the native-triggered ones further below.
     */
    @WidgetJSMethod(name = "maximize")
    public void maximizeWidget(String parameters, final WidgetJSPromise promise) {
        Logger.d("Widget_Log", "maximizeWidget json = " + parameters);

        promise.onSuccess("");

        widgetView.maximizeWidget();

        widgetView.statisticsEvent("widget_app_maximize_from_js");
    }

    @WidgetJSMethod(name = "minimize")
    public void minimizeWidget(String parameters, final WidgetJSPromise promise) {
        Logger.d("Widget_Log", "minimizeWidget json = " + parameters);

        promise.onSuccess("");

        widgetView.minimizeWidget();

        widgetView.statisticsEvent("widget_app_minimize_from_js");
    }

    @WidgetJSMethod(name = "show")
    public void show(String parameters, final WidgetJSPromise promise) {
        Logger.d("Widget_Log", "show json = " + parameters);

        promise.onSuccess("");

        widgetView.showWidget();

        widgetView.statisticsEvent("widget_app_show_from_js");
    }

    @WidgetJSMethod(name = "hide")
    public void hide(String parameters, final WidgetJSPromise promise) {
        Logger.d("Widget_Log", "hide json = " + parameters);

        promise.onSuccess("");

        widgetView.hideWidget();

        widgetView.statisticsEvent("widget_app_hide_from_js");
    }


    /**
     * The raw parameters string is passed to the view unparsed. No statistics event is recorded
     * for notify.
     */
    @WidgetJSMethod(name = "notify")
    public void notify(String parameters, final WidgetJSPromise promise) {
        Logger.d("Widget_Log", "notify json = " + parameters);

        promise.onSuccess("");

        widgetView.notifyWidget(parameters);
    }

    /**
     * Native entry point. The json is forwarded to JS under "widget.onMaximize" (built by
     * getEventName), then a native-source statistics event is recorded.
     */
    @WidgetNativeMethod(name = "onMaximize")
    public void nativeMaximize(String json) {
        Logger.d("Widget_Log", "onMaximize json = " + json);

        callJS(getEventName("onMaximize"), json);

        widgetView.statisticsEvent("widget_app_maximize_from_native");
    }

    @WidgetNativeMethod(name = "onMinimize")
    public void nativeMinimize(String json) {
        Logger.d("Widget_Log", "onMinimize json = " + json);

        callJS(getEventName("onMinimize"), json);

        widgetView.statisticsEvent("widget_app_minimize_from_native");
    }

    @Override
    public void destroy() {

    }

    /**
     * getUser answers asynchronously through a callback, while getWidgetEnvironment returns its
     * result directly.
     */
    public interface OnMainWidgetAdapter {
        void getUser(WidgetView widgetView, OnWidgetCallback<String> callback);

        String getWidgetEnvironment(WidgetView widgetView);
    }
}

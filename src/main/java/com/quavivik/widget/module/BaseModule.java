/*
 * Base class for modules that the widget's JavaScript talks to. The constructor stores the view
 * and then calls initialize(), so a subclass's initialize runs before that subclass's own
 * constructor body. Event names are prefixed with getName(), and callJS forwards to the view.
 */
package com.quavivik.widget.module;

import com.quavivik.widget.browser.WidgetView;

public abstract class BaseModule {
    protected WidgetView widgetView;

    public BaseModule(WidgetView widgetView) {
        this.widgetView = widgetView;
        initialize();
    }

    public abstract String getName();

    public abstract void initialize();

    public String getEventName(String eventName) {
        return getName() + "." + eventName;
    }

    public abstract void destroy();

    public void callJS(String symbol, String data) {
        widgetView.callJS(symbol, data);
    }

    public interface OnWidgetCallback<T> {
        void onResult(T t);
    }
}

/*
 * Adds eight JavaScript-callable entry points to the base bridge. Each one pairs a fresh model
 * object with a processor and hands both to runJSEvent, along with the callback id and the raw
 * data string. The processors come from abstract getters, so subclasses choose the behaviour while
 * this class fixes the method names that pages call. A getter is called once for every JavaScript
 * call, so a subclass can return a new processor each time or reuse one.
 */
package com.quavivik.browser;

import android.webkit.JavascriptInterface;

import com.quavivik.browser.model.EmptyJSModelData;
import com.quavivik.browser.model.HideActionBarData;
import com.quavivik.browser.model.HideLoadingData;
import com.quavivik.browser.model.ServiceEnvironment;
import com.quavivik.browser.model.SetBackgroundNotTransparentData;
import com.quavivik.browser.model.SetBackgroundTransparentData;
import com.quavivik.browser.model.ShowActionBarData;
import com.quavivik.browser.model.ShowLoadingData;
import com.quavivik.browser.processor.BaseHideActionBarDataProcessor;
import com.quavivik.browser.processor.BaseHideLoadingDataProcessor;
import com.quavivik.browser.processor.BaseSetBackgroundNotTransparentDataProcessor;
import com.quavivik.browser.processor.BaseSetBackgroundTransparentDataProcessor;
import com.quavivik.browser.processor.BaseShowActionBarDataProcessor;
import com.quavivik.browser.processor.BaseShowLoadingDataProcessor;

import app.proto.JSActionHandler;

public abstract class AbsWebBrowserJSEvent extends BaseWebBrowserJSEvent {

    /**
     * tracetNo carries no payload model, and its processor is typed only as the generic
     * JSActionHandler.
     */
    @JavascriptInterface public void tracetNo(String callbackID, String data) {
        runJSEvent(callbackID, data, new EmptyJSModelData(), getTracetNoProcessor());
    }

    @JavascriptInterface public void service_showActionBar(String callbackID,
        String data) {
        runJSEvent(callbackID, data, new ShowActionBarData(), getShowActionBarDataProcessor());
    }

    @JavascriptInterface public void service_hideActionBar(String callbackID,
        String data) {
        runJSEvent(callbackID, data, new HideActionBarData(), getHideActionBarDataProcessor());
    }

    @JavascriptInterface public void service_setBackgroundTransparent(String callbackID, String data) {
        runJSEvent(callbackID, data, new SetBackgroundTransparentData(), getSetBackgroundTransparentDataProcessor());
    }

    @JavascriptInterface public void service_setBackgroundNotTransparent(String callbackID, String data) {
        runJSEvent(callbackID, data, new SetBackgroundNotTransparentData(), getSetBackgroundNotTransparentDataProcessor());
    }

    @JavascriptInterface public void service_hideLoading(String callbackID, String data) {
        runJSEvent(callbackID, data, new HideLoadingData(), getHideLoadingDataProcessor());
    }

    @JavascriptInterface public void service_showLoading(String callbackID,
        String data) {
        runJSEvent(callbackID, data, new ShowLoadingData(), getShowLoadingDataProcessor());
    }

    /**
     * The environment query uses the generic handler type rather than a dedicated base processor.
     */
    @JavascriptInterface public void service_getEnvironment(String callbackID, String data) {
        runJSEvent(callbackID, data, new ServiceEnvironment(), getServiceEnvironmentDataProcessor());
    }


    /**
     * The two getters typed JSActionHandler leave the handler class fully open. The other six
     * require the matching Base*Processor subclass.
     */
    protected abstract JSActionHandler getTracetNoProcessor();

    protected abstract BaseShowActionBarDataProcessor getShowActionBarDataProcessor();

    protected abstract BaseHideActionBarDataProcessor getHideActionBarDataProcessor();

    protected abstract BaseSetBackgroundTransparentDataProcessor getSetBackgroundTransparentDataProcessor();

    protected abstract BaseSetBackgroundNotTransparentDataProcessor getSetBackgroundNotTransparentDataProcessor();

    protected abstract BaseHideLoadingDataProcessor getHideLoadingDataProcessor();

    protected abstract BaseShowLoadingDataProcessor getShowLoadingDataProcessor();

    protected abstract JSActionHandler getServiceEnvironmentDataProcessor();
}

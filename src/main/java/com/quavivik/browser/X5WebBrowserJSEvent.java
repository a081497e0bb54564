/*
 * Supplies the X5-kernel processors that the inherited AbsWebBrowserJSEvent asks for through its
 * factory methods: showing and hiding the action bar, turning background transparency on and off,
 * showing and hiding loading, the service environment handler and the handler from
 * getTracetNoProcessor. Every getter returns a new object on each call rather than a cached one.
 */
package com.quavivik.browser;

import com.quavivik.browser.processor.BaseHideActionBarDataProcessor;
import com.quavivik.browser.processor.BaseHideLoadingDataProcessor;
import com.quavivik.browser.processor.BaseSetBackgroundNotTransparentDataProcessor;
import com.quavivik.browser.processor.BaseSetBackgroundTransparentDataProcessor;
import com.quavivik.browser.processor.BaseShowActionBarDataProcessor;
import com.quavivik.browser.processor.BaseShowLoadingDataProcessor;
import com.quavivik.browser.processor.X5HNFPProcessor;
import com.quavivik.browser.processor.X5HideActionBarDataProcessor;
import com.quavivik.browser.processor.X5HideLoadingDataProcessor;
import com.quavivik.browser.processor.X5ServiceEnvironmentDataProcessor;
import com.quavivik.browser.processor.X5SetBackgroundNotTransparentDataProcessor;
import com.quavivik.browser.processor.X5SetBackgroundTransparentDataProcessor;
import com.quavivik.browser.processor.X5ShowActionBarDataProcessor;
import com.quavivik.browser.processor.X5ShowLoadingDataProcessor;

import app.proto.JSActionHandler;

/**
 * 进行Native Call JavaScript的事件Event，使用X5进行WebView处理
 */
public class X5WebBrowserJSEvent extends AbsWebBrowserJSEvent {

    /**
     * Declared as a plain JSActionHandler, like getServiceEnvironmentDataProcessor, rather than as
     * one of the Base processor types.
     */
    @Override
    protected JSActionHandler getTracetNoProcessor() {
        return new X5HNFPProcessor();
    }

    /**
     * A subclass that overrides only some of these getters mixes its own processors with the X5
     * ones kept for the rest.
     */
    @Override
    protected BaseShowActionBarDataProcessor getShowActionBarDataProcessor() {
        return new X5ShowActionBarDataProcessor();
    }

    @Override
    protected BaseHideActionBarDataProcessor getHideActionBarDataProcessor() {
        return new X5HideActionBarDataProcessor();
    }

    @Override
    protected BaseSetBackgroundTransparentDataProcessor getSetBackgroundTransparentDataProcessor() {
        return new X5SetBackgroundTransparentDataProcessor();
    }

    @Override
    protected BaseSetBackgroundNotTransparentDataProcessor getSetBackgroundNotTransparentDataProcessor() {
        return new X5SetBackgroundNotTransparentDataProcessor();
    }

    @Override
    protected BaseHideLoadingDataProcessor getHideLoadingDataProcessor() {
        return new X5HideLoadingDataProcessor();
    }

    @Override
    protected BaseShowLoadingDataProcessor getShowLoadingDataProcessor() {
        return new X5ShowLoadingDataProcessor();
    }

    @Override
    protected JSActionHandler getServiceEnvironmentDataProcessor() {
        return  new X5ServiceEnvironmentDataProcessor();
    }

}

/*
 * Supplies concrete processors to AbsWebBrowserJSEvent. Each override returns a new instance of
 * the implementation for one action: showing or hiding the action bar or loading indicator,
 * switching background transparency, service environment, or HNFPProcessor. When these factory
 * methods are called, and how often, is decided by the base class.
 */
package com.quavivik.browser;

import com.quavivik.browser.processor.BaseHideActionBarDataProcessor;
import com.quavivik.browser.processor.BaseHideLoadingDataProcessor;
import com.quavivik.browser.processor.BaseSetBackgroundNotTransparentDataProcessor;
import com.quavivik.browser.processor.BaseSetBackgroundTransparentDataProcessor;
import com.quavivik.browser.processor.BaseShowActionBarDataProcessor;
import com.quavivik.browser.processor.BaseShowLoadingDataProcessor;
import com.quavivik.browser.processor.HNFPProcessor;
import com.quavivik.browser.processor.HideActionBarDataProcessor;
import com.quavivik.browser.processor.HideLoadingDataProcessor;
import com.quavivik.browser.processor.ServiceEnvironmentDataProcessor;
import com.quavivik.browser.processor.SetBackgroundNotTransparentDataProcessor;
import com.quavivik.browser.processor.SetBackgroundTransparentDataProcessor;
import com.quavivik.browser.processor.ShowActionBarDataProcessor;
import com.quavivik.browser.processor.ShowLoadingDataProcessor;

import app.proto.JSActionHandler;

public class WebBrowserJSEvent extends AbsWebBrowserJSEvent
{
    /**
     * Typed only as JSActionHandler, unlike the action bar, background and loading overrides,
     * which return specific base processor types.
     */
    @Override
    protected JSActionHandler getTracetNoProcessor()
    {
        return new HNFPProcessor();
    }

    /**
     * Each call builds a fresh processor; this class caches none of them.
     */
    @Override
    protected BaseShowActionBarDataProcessor getShowActionBarDataProcessor()
    {
        return new ShowActionBarDataProcessor();
    }

    @Override
    protected BaseHideActionBarDataProcessor getHideActionBarDataProcessor()
    {
        return new HideActionBarDataProcessor();
    }

    @Override
    protected BaseSetBackgroundTransparentDataProcessor getSetBackgroundTransparentDataProcessor()
    {
        return new SetBackgroundTransparentDataProcessor();
    }

    @Override
    protected BaseSetBackgroundNotTransparentDataProcessor getSetBackgroundNotTransparentDataProcessor()
    {
        return new SetBackgroundNotTransparentDataProcessor();
    }

    @Override
    protected BaseHideLoadingDataProcessor getHideLoadingDataProcessor()
    {
        return new HideLoadingDataProcessor();
    }

    @Override
    protected BaseShowLoadingDataProcessor getShowLoadingDataProcessor()
    {
        return new ShowLoadingDataProcessor();
    }

    /**
     * Like getTracetNoProcessor, this returns a plain JSActionHandler rather than a dedicated base
     * processor type.
     */
    @Override
    protected JSActionHandler getServiceEnvironmentDataProcessor()
    {
        return new ServiceEnvironmentDataProcessor();
    }

}

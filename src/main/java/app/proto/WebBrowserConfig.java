/*
 * Plain option holder for a web browser screen. Public fields cover the title bar, back button,
 * progress bar and back and close behaviour, plus options, a JS event handler (by default a new
 * WebBrowserJSEvent), an activity listener and a URL filter. The generic setters accept any
 * subtype of the option and JS event base classes.
 */
package app.proto;

import com.quavivik.browser.BaseWebBrowserJSEvent;
import com.quavivik.browser.JSWebViewActivityListener;
import com.quavivik.browser.WebBrowserJSEvent;
import com.quavivik.browser.option.BaseWebBrowserOptions;

public class WebBrowserConfig {
    public boolean                  showTitleBar    = true;
    public boolean                  showBackButton  = true;
    public boolean                  showProgress    = false;
    public BaseWebBrowserOptions    options;
    public BaseWebBrowserJSEvent    jsEvent         = new WebBrowserJSEvent();
    public JSWebViewActivityListener listener;
    public boolean allowBack = false;
    public UrlFilter                helper;
    public boolean closeable;

    public <T extends BaseWebBrowserOptions> void setOptions(T options) {
        this.options = options;
    }

    public <T extends BaseWebBrowserJSEvent> void setJsEvent(T jsEvent) {
        this.jsEvent = jsEvent;
    }

}

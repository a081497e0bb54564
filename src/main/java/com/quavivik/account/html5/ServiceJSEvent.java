package com.quavivik.account.html5;

import com.quavivik.browser.WebBrowserJSEvent;

/**
 * The bridge of the pass service pages opened from the security settings (pay password, real-name
 * check): the browser's standard events, the service_* calls among them.
 */
public class ServiceJSEvent extends WebBrowserJSEvent {
}

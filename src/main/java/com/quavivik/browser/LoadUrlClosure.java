/*
 * Carries the arguments of one HJWebBrowserSDK.loadUrl call so that around advice can resume it;
 * run casts the state array in the order loadUrl packed it.
 */
package com.quavivik.browser;

import android.webkit.WebView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LoadUrlClosure extends AroundClosure {
    @Override
    public Object run(Object[] args) {
        HJWebBrowserSDK.loadUrlBody((HJWebBrowserSDK) this.state[0], (WebView) this.state[1], (String) this.state[2], (JoinPoint) this.state[3]);
        return null;
    }

    public LoadUrlClosure(Object[] state) {
        super(state);
    }
}

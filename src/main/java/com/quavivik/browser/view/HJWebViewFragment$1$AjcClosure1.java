/*
 * Holds an intercepted call's state for AspectJ: run ignores its args parameter, unpacks the
 * stored HJWebViewFragment$1, WebView, String and JoinPoint, calls loadUrl_aroundBody0 with them,
 * and returns null.
 */
package com.quavivik.browser.view;

import android.webkit.WebView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HJWebViewFragment$1$AjcClosure1 extends AroundClosure {
    public HJWebViewFragment$1$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        HJWebViewFragment$1.loadUrl_aroundBody0((HJWebViewFragment$1) state[0], (WebView) state[1], (String) state[2], (JoinPoint) state[3]);
        return null;
    }
}

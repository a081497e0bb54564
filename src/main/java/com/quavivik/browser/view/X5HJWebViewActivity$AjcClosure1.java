/*
 * Wraps a deferred call to X5HJWebViewActivity.onCreate_aroundBody0 for an AspectJ around advice;
 * run unpacks the activity, saved-state Bundle and join point from the captured state, in that
 * order.
 */
package com.quavivik.browser.view;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class X5HJWebViewActivity$AjcClosure1 extends AroundClosure {
    public X5HJWebViewActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        X5HJWebViewActivity.onCreate_aroundBody0((X5HJWebViewActivity) state[0], (Bundle)state[1], (JoinPoint) state[2]);
        return null;
    }
}

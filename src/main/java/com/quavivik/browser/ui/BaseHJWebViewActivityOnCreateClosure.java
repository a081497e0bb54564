/*
 * AspectJ around-closure for BaseHJWebViewActivity.onCreate. run unpacks the activity, Bundle and
 * join point stored by the constructor, calls onCreateAdvice with them and always returns null.
 */
package com.quavivik.browser.ui;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BaseHJWebViewActivityOnCreateClosure extends AroundClosure {
    public BaseHJWebViewActivityOnCreateClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        Object[] localState = this.state;
        BaseHJWebViewActivity.onCreateAdvice((BaseHJWebViewActivity) localState[0], (Bundle) localState[1], (JoinPoint) localState[2]);
        return null;
    }
}

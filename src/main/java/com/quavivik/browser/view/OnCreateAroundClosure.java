/*
 * AspectJ around-closure whose run ignores its arguments and replays the captured state as
 * activity, Bundle and join point into onCreate_aroundBody0, always returning null.
 */
package com.quavivik.browser.view;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnCreateAroundClosure extends AroundClosure {
	public OnCreateAroundClosure(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		HJWebViewActivity.onCreate_aroundBody0((HJWebViewActivity) state[0], (Bundle) state[1], (JoinPoint) state[2]);
		return null;
	}
}

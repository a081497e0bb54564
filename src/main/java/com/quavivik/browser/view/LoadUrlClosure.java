/*
 * AspectJ around-closure that unpacks its captured state (layout, web view, URL, join point) and
 * runs the wrapped loadUrl body through loadUrl_aroundBody0.
 */
package com.quavivik.browser.view;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LoadUrlClosure extends AroundClosure {
   public LoadUrlClosure(Object[] args) {
      super(args);
   }
   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      HJWebViewLayout.loadUrl_aroundBody0((HJWebViewLayout)state[0], (HJWebView)state[1], (String) state[2], (JoinPoint
         )state[3]);
      return null;
   }
}

/*
 * Closure that showWebViewDialog passes to WebViewAspect.aroundLoadUrl. run ignores args and calls
 * DialogUtils.loadUrl with state slots 0–2.
 */
package app.proto;

import android.webkit.WebView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LoadUrlClosure extends AroundClosure {
    public LoadUrlClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        DialogUtils.loadUrl((WebView) this.state[0], (String) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}

/*
 * Closure that LoadUrlWebViewClient passes to WebViewAspect.aroundLoadUrl. run ignores args and
 * calls LoadUrlWebViewClient.loadUrl with state slots 0–3, returning null.
 */
package app.proto;

import android.webkit.WebView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WebViewClientClosure extends AroundClosure {
    public WebViewClientClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        DialogUtils.LoadUrlWebViewClient.loadUrl((DialogUtils.LoadUrlWebViewClient) this.state[0], (WebView) this.state[1], (String) this.state[2], (JoinPoint) this.state[3]);
        return null;
    }
}

package app.proto;

import com.quavivik.browser.X5HJWebBrowserSDK;
import com.tencent.smtt.sdk.WebView;

/**
 * Links inside the app's web pages go through the scheme handlers first; a link they take is not
 * loaded by the page.
 */
public class DefaultWebViewCallback implements X5HJWebBrowserSDK.WebViewCallback {
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        return SchemeManager.getInstance().handleLink(webView.getContext(), url, false, false);
    }
}

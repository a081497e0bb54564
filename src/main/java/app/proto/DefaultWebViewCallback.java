package app.proto;

import com.quavivik.browser.X5HJWebBrowserSDK;
import com.tencent.smtt.sdk.WebView;

/**
 * The app browser's default link handling: a link the app's scheme handler knows (an app page or
 * action) is opened by it; anything else the WebView loads itself.
 */
public class DefaultWebViewCallback implements X5HJWebBrowserSDK.WebViewCallback {
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        return SchemeManager.getInstance().handleLink(webView.getContext(), url, false, false);
    }
}

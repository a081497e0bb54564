/*
 * Intercepts both WebView.loadUrl overloads and loads the URL after passing it through the
 * configured replace policy, leaving any extra headers unchanged. Each advice returns nothing,
 * matching loadUrl, and proceeds with arguments in the original order. A static initializer
 * creates the single instance that getInstance and isBound expose, and keeps any construction
 * failure as the cause reported by getInstance.
 */
package app.proto;

import android.util.Log;

import java.util.Map;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class WebViewAspect {
    /**
     * Set once at class initialization; null only if construction threw.
     */
    public static WebViewAspect instance = null;

    /**
     * Matches loadUrl with a header map, binding both arguments by the names in argNames.
     */
    @Pointcut(argNames = "url, additionalHttpHeaders", value = "call(* android.webkit.WebView.loadUrl(java.lang.String, java.util.Map<java.lang.String, java.lang.String>)) && args(url, additionalHttpHeaders)")
    private void pcLoadUrlWithHeader(String url,
                                     Map<String, String> additionalHttpHeaders) {
    }

    @Pointcut(argNames = "url", value = "call(* android.webkit.WebView.loadUrl(java.lang.String)) && args(url)")
    private void pcLoadUrl(String url) {
    }

    private static Throwable initError;
    
    static {
        // Catching Throwable keeps class loading going; the failure is reported later by
        // getInstance.
        try {
            initInstance();
        } catch (Throwable th) {
            initError = th;
        }
    }

    private static void initInstance() {
        instance = new WebViewAspect();
    }

    public static WebViewAspect getInstance() {
        if (instance == null) {
            throw new NoAspectBoundException("com.quavivik.hostintercepter.aop.WebViewAspect",
                    initError);
        }
        return instance;
    }
    
    public static boolean isBound() {
        return instance != null;
    }

    /**
     * The whole URL text is rewritten, so a key found anywhere in it, not only in the host, is
     * replaced.
     */
    @Around("pcLoadUrl(url)")
    public void aroundLoadUrl(ProceedingJoinPoint point, String url) throws Throwable {
        String newUrl = ReplacePolicyFactory.create(ReplaceConfig.getInstance().getReplacePolicy()).replace(url);
        Log.d("WebViewAspect", point.getSignature().toString());
        Log.d("WebViewAspect", newUrl);
        point.proceed(new Object[] {
            newUrl
        });
    }

    /**
     * Headers are forwarded as given; only the URL changes.
     */
    @Around("pcLoadUrlWithHeader(url, additionalHttpHeaders)")
    public void aroundLoadUrlWithHeaders(ProceedingJoinPoint point, String url,
                                         Map<String, String> additionalHttpHeaders) throws Throwable {
        String newUrl = ReplacePolicyFactory.create(ReplaceConfig.getInstance().getReplacePolicy()).replace(url);
        Log.d("WebViewAspect", point.getSignature().toString());
        Log.d("WebViewAspect", newUrl);
        point.proceed(new Object[] {
                newUrl, additionalHttpHeaders
        });
    }

}

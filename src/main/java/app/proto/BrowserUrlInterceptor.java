package app.proto;

import android.content.Context;

import java.net.MalformedURLException;

/**
 * Picks the pages the app browser opens in its own container (the transparent-header page).
 */
public interface BrowserUrlInterceptor {
    boolean shouldIntercept(Context context, String url) throws MalformedURLException;
}

/*
 * Provides one process-wide instance, created lazily with double-checked locking. The volatile
 * field lets other threads see the fully constructed instance, and the private constructor
 * prepares an empty map.
 */
package com.quavivik.browser.util;

import java.util.HashMap;

public class WebBrowserOptionManager<D> {

    private HashMap<String, D> mHashMap;

    private volatile static WebBrowserOptionManager sInstance = null;

    public void putData(D data) {
    }

    public static WebBrowserOptionManager getInstance() {
        if (sInstance == null) {
            synchronized (WebBrowserOptionManager.class) {
                if (sInstance == null) {
                    sInstance = new WebBrowserOptionManager();
                }
            }
        }
        return sInstance;
    }

    private WebBrowserOptionManager() {
        mHashMap = new HashMap<>();
    }
}

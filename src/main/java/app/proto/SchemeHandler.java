/*
 * Abstract dispatcher that takes the key of an incoming link (its last path segment, or else its
 * host), finds the registered processor and runs it. Its constructor calls getEntries, so a
 * subclass must build that list without relying on its own instance fields, which are not yet set.
 * Lookups scan every key and compare ignoring case.
 */
package app.proto;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * scheme url 解析器，按路径分发给对应的处理器
 */
public abstract class SchemeHandler {
    private static final String TAG = SchemeHandler.class.getSimpleName();
    /** 参数解析处理器表 */
    private Map<String, SchemeProcessor> processors = new ConcurrentHashMap<String, SchemeProcessor>();

    public SchemeHandler() {
        registerProcessors();
    }

    public boolean hasProcessor(String pathName) {
        boolean hasProcessor = false;

        for (String key : processors.keySet()) {
            if (key.equalsIgnoreCase(pathName)) {
                hasProcessor = true;
                break;
            }
        }
        return hasProcessor;
    }


    public SchemeProcessor getProcessor(String pathName) {
        SchemeProcessor processor = null;
        for (String key : processors.keySet()) {
            if (key.equalsIgnoreCase(pathName)) {
                processor = processors.get(key);
                break;
            }
        }
        return processor;
    }

    private void registerProcessors() {
        List<HandlerEntry> items = getEntries();
        // A null or empty list leaves the table empty, and handle then returns false for every
        // link.
        if (null == items || items.size() == 0) {
            return;
        }
        for (HandlerEntry entry : items) {
            // ConcurrentHashMap rejects null keys and values, so an entry with a null key or
            // processor throws here.
            processors.put(entry.getKey(), entry.getProcessor());
        }
    }

    public boolean handle(Context context, Uri uri, boolean isStartApp) {
        String path = UriUtils.getUriKey(uri);
        if(!TextUtils.isEmpty(path)){
            // All slashes are removed before the case-insensitive lookup.
            path = path.replace("/","");
        }
        // An unknown key is logged and reported as unhandled, so SchemeManager moves on to its
        // next handler.
        if (!hasProcessor(path)) {
            Logger.d(TAG, "不支持处理 " + path);
            return false;
        }
        SchemeProcessor processor = getProcessor(path);
        if (processor != null) {
            return processor.process(context, uri, isStartApp);
        }
        return false;
    }

    public abstract List<HandlerEntry> getEntries();
}

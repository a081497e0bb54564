/*
 * Holds share state for each Context in one eager singleton: a share callback, a mini program
 * share callback, a JS callback string, and a map from page URL to ShareInfo. Every accessor
 * ignores a null context. The setters also ignore null values, except setShareJsCallBack, which
 * stores null. Entries are held strongly until the matching remove method is called with the same
 * Context.
 */
package com.quavivik.browser;

import android.app.Activity;
import android.content.Context;

import com.quavivik.browser.model.ShareInfo;
import com.quavivik.browser.model.ShareMiniProgramInfo;

import java.util.HashMap;
import java.util.Map;

public class ShareInstance
{
    private HashMap<Context, ShareCallback> mShareCallbackHashMap = new HashMap<>();
    private HashMap<Context, MiniProgramShareCallback> mMiniProgramShareCallbackHashMap = new HashMap<>();
    /**
     * Two levels, Context and then page URL, so one screen can keep different share info for each
     * URL it loads.
     */
    private HashMap<Context, Map<String, ShareInfo>> mShareInfoHashMap = new HashMap<>();
    private HashMap<Context, String> mShareJsCallBackHashMap = new HashMap<>();

    public static ShareInstance getInstance() {
        return instance;
    }

    /**
     * Created during class initialisation, so getInstance never returns null.
     */
    private static ShareInstance instance = new ShareInstance();

    public ShareCallback getShareCallback(Context context)
    {
        if (context != null && mShareCallbackHashMap != null)
        {
            return mShareCallbackHashMap.get(context);
        }
        return null;
    }

    public void setShareCallback(Context context, ShareCallback callback)
    {
        if (context != null && mShareCallbackHashMap != null && callback != null)
        {
            mShareCallbackHashMap.put(context, callback);
        }
    }

    public void removeShareCallback(Context context)
    {
        if (context != null && mShareCallbackHashMap != null)
        {
            mShareCallbackHashMap.remove(context);
        }
    }

    public MiniProgramShareCallback getMiniProgramShareCallback(Context context)
    {
        if (context != null && mMiniProgramShareCallbackHashMap != null)
        {
            return mMiniProgramShareCallbackHashMap.get(context);
        }
        return null;
    }

    public void setMiniProgramShareCallback(Context context, MiniProgramShareCallback callback)
    {
        if (context != null && mMiniProgramShareCallbackHashMap != null && callback != null)
        {
            mMiniProgramShareCallbackHashMap.put(context, callback);
        }
    }

    public void removeMiniProgramShareCallback(Context context)
    {
        if (context != null && mMiniProgramShareCallbackHashMap != null)
        {
            mMiniProgramShareCallbackHashMap.remove(context);
        }
    }

    /**
     * Returns null when the context is null, has no URL map yet, or has nothing stored for this
     * url.
     */
    public ShareInfo getShareInfo(Context context, String url)
    {
        if (context != null && mShareInfoHashMap != null)
        {
            if (mShareInfoHashMap.get(context) != null)
            {
                return mShareInfoHashMap.get(context).get(url);
            }
        }
        return null;
    }

    public void setShareInfo(Context context, ShareInfo shareInfo, String url)
    {
        if (context != null && mShareInfoHashMap != null && shareInfo != null)
        {
            // Creates the inner map on first use for this context; putting an existing map back is
            // harmless. Example: setShareInfo(a, i1, "u1") then setShareInfo(a, i2, "u2") leaves a
            // mapped to {u1: i1, u2: i2}.
            Map<String, ShareInfo> map = mShareInfoHashMap.get(context);
            if (map == null)
            {
                map = new HashMap<>();
            }
            map.put(url, shareInfo);
            mShareInfoHashMap.put(context, map);
        }
    }

    /**
     * Drops the share info for every URL of this context at once.
     */
    public void removeShareInfo(Context context)
    {
        if (context != null && mShareInfoHashMap != null)
        {
            mShareInfoHashMap.remove(context);
        }
    }

    /**
     * Returns an empty string for a null context but null when the context has no entry, so
     * callers can see either value.
     */
    public String getShareJsCallBack(Context context)
    {
        if (context != null && mShareJsCallBackHashMap != null)
        {
            return mShareJsCallBackHashMap.get(context);
        }
        return "";
    }

    /**
     * Unlike the other setters, this one stores a null callback, and get then returns null.
     */
    public void setShareJsCallBack(Context context, String callback)
    {
        if (context != null && mShareJsCallBackHashMap != null)
        {
            mShareJsCallBackHashMap.put(context, callback);
        }
    }

    public void removeShareJsCallBack(Context context)
    {
        if (context != null && mShareJsCallBackHashMap != null)
        {
            mShareJsCallBackHashMap.remove(context);
        }
    }

    /**
     * Receives the Activity, the share data and the JS callback string; ShareInstance only stores
     * it per Context and never calls it.
     */
    public interface ShareCallback
    {
        void onShare(Activity activity, ShareInfo shareInfo, String jsCallback);
    }

    public interface MiniProgramShareCallback
    {
        void onShare(Activity activity, ShareMiniProgramInfo shareMiniProgramInfo, String jsCallback);
    }
}

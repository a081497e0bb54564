/*
 * Lazily created singleton that passes login and logout events on to weakly held observers. It
 * also tracks a cookie expiry time and a background flag that callers set and read. Observers are
 * kept as WeakReferences, so registering does not keep them alive, and references already cleared
 * are skipped when notifying. The expiry arrives in seconds through setCookieExpiry and is checked
 * with a grace period that depends on the check type.
 */
package com.quavivik.browser;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.proto.Logger;

public class WebBrowserAccountHelper
{
    /**
     * volatile is needed for the double-checked locking in instance(); without it, another thread
     * could see a reference to an object that is not fully constructed.
     */
    private volatile static WebBrowserAccountHelper sInstance;

    public static final String CHECK_IN_LOAD_URL = "check_in_load_url";
    public static final String CHECK_IN_LIFECYCLE = "check_in_lifecycle";
    private List<WeakReference<WebAccountObserver>> mCommentObservers = new ArrayList<WeakReference<WebAccountObserver>>();
    /**
     * Absolute expiry in epoch milliseconds; it stays 0 until setCookieExpiry is called, so every
     * check returns false before then.
     */
    private long mCookieExpiry;
    private boolean mIsBackGround;

    public static WebBrowserAccountHelper instance()
    {
        if (null == sInstance)
        {
            synchronized (WebBrowserAccountHelper.class)
            {
                if (null == sInstance)
                {
                    sInstance = new WebBrowserAccountHelper();
                }
            }
        }

        return sInstance;
    }

    /**
     * Observers are notified in registration order.
     */
    public void onLogin()
    {
        WeakReference<WebAccountObserver> reference;
        Iterator<WeakReference<WebAccountObserver>> itr = mCommentObservers.iterator();
        while (itr.hasNext())
        {
            reference = itr.next();
            if (reference.get() != null)
            {
                reference.get().onLogin();
            }
        }
    }

    public void onLogout()
    {
        WeakReference<WebAccountObserver> reference;
        Iterator<WeakReference<WebAccountObserver>> itr = mCommentObservers.iterator();
        while (itr.hasNext())
        {
            reference = itr.next();
            if (reference.get() != null)
            {
                reference.get().onLogout();
            }
        }
    }

    public void registerObserver(WebAccountObserver o)
    {
        if (o == null)
            return;

        // Compares by identity, so registering the same instance twice adds it only once.
        Iterator<WeakReference<WebAccountObserver>> itr = mCommentObservers.iterator();
        WeakReference<WebAccountObserver> reference;
        while (itr.hasNext())
        {
            reference = itr.next();
            if (reference != null && o == reference.get())
            {
                return;
            }
        }
        reference = new WeakReference<WebAccountObserver>(o);
        mCommentObservers.add(reference);
    }

    public void unRegisterObserver(WebAccountObserver o)
    {
        if (o == null)
            return;

        Iterator<WeakReference<WebAccountObserver>> itr = mCommentObservers.iterator();
        WeakReference<WebAccountObserver> reference;
        while (itr.hasNext())
        {
            reference = itr.next();
            if (reference != null && o == reference.get())
            {
                // Returning right after remove matters, because advancing this iterator after a
                // direct removal from the list can throw ConcurrentModificationException.
                mCommentObservers.remove(reference);
                return;
            }
        }
    }

    public long getCookieExpiry()
    {
        return mCookieExpiry;
    }

    public void setCookieExpiry(long cookieExpiry)
    {
        Logger.d("KKK cookieExpiry: " + cookieExpiry);
        // The input is in seconds. An expiry at or before now, for example 0, is replaced by now
        // plus 86,400,000 ms.
        mCookieExpiry = cookieExpiry * 1000;
        if (mCookieExpiry <= System.currentTimeMillis())
        {
            mCookieExpiry = System.currentTimeMillis() + 86400 * 1000;//1天
            Logger.d("KKK mCookieExpiry is early system time: " + cookieExpiry);
        }
    }

    public boolean checkCookieExpiry(String checkType)
    {
        long currTime = System.currentTimeMillis();
        // checkType must be non-null because equals is called on it; an unknown type compares
        // against the current time with no grace period.
        if (checkType.equals(CHECK_IN_LIFECYCLE))
        {
            currTime = currTime - 30 * 60 * 1000;//30分钟
        }
        else if (checkType.equals(CHECK_IN_LOAD_URL))
        {
            currTime = currTime - 60 * 1000;//1分钟
        }

        Logger.d("clubAuth -> currTime: " + currTime + " expiryTime: " + mCookieExpiry);

        // Example: if the cookie expired 10 minutes ago, the lifecycle check (30 minutes back)
        // returns true while the load-URL check (1 minute back) returns false.
        return mCookieExpiry > currTime;
    }

    public void setIsBackGround(boolean background)
    {
        this.mIsBackGround = background;
    }

    public boolean getIsBackGround()
    {
        return this.mIsBackGround;
    }

    public interface WebAccountObserver
    {
        void onLogin();

        void onLogout();
    }

}

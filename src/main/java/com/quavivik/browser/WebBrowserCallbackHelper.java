/*
 * Lazily created singleton that passes login and logout events on to weakly held
 * WebCallbackObserver instances. It uses the same registration and notification logic as
 * WebBrowserAccountHelper, but with its own observer list and no cookie or background state.
 */
package com.quavivik.browser;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WebBrowserCallbackHelper
{
    /**
     * volatile makes the double-checked locking in instance() publish a fully constructed object
     * to other threads.
     */
    private volatile static WebBrowserCallbackHelper sInstance;

    private List<WeakReference<WebCallbackObserver>> mCommentObservers = new ArrayList<WeakReference<WebCallbackObserver>>();

    public static WebBrowserCallbackHelper instance()
    {
        if (null == sInstance)
        {
            synchronized (WebBrowserCallbackHelper.class)
            {
                if (null == sInstance)
                {
                    sInstance = new WebBrowserCallbackHelper();
                }
            }
        }

        return sInstance;
    }

    /**
     * Collected observers yield null from get() and are skipped; the rest are called in
     * registration order.
     */
    public void onLogin()
    {
        WeakReference<WebCallbackObserver> reference;
        Iterator<WeakReference<WebCallbackObserver>> itr = mCommentObservers.iterator();
        while(itr.hasNext())
        {
            reference = itr.next();
            if(reference.get() != null)
            {
                reference.get().onLogin();
            }
        }
    }

    public void onLogout()
    {
        WeakReference<WebCallbackObserver> reference;
        Iterator<WeakReference<WebCallbackObserver>> itr = mCommentObservers.iterator();
        while(itr.hasNext())
        {
            reference = itr.next();
            if(reference.get() != null)
            {
                reference.get().onLogout();
            }
        }
    }

    public void registerObserver(WebCallbackObserver o)
    {
        if(o == null)
            return;

        Iterator<WeakReference<WebCallbackObserver>> itr = mCommentObservers.iterator();
        WeakReference<WebCallbackObserver> reference;
        while(itr.hasNext())
        {
            reference = itr.next();
            // Identity match, so a second registration of the same instance is ignored.
            if(reference != null && o == reference.get())
            {
                return;
            }
        }
        reference = new WeakReference<WebCallbackObserver>(o);
        mCommentObservers.add(reference);
    }

    public void unRegisterObserver(WebCallbackObserver o)
    {
        if(o == null)
            return;

        Iterator<WeakReference<WebCallbackObserver>> itr = mCommentObservers.iterator();
        WeakReference<WebCallbackObserver> reference;
        while(itr.hasNext())
        {
            reference = itr.next();
            if(reference != null && o == reference.get())
            {
                // Stops at once after removing, since advancing the iterator after a direct list
                // removal can throw ConcurrentModificationException.
                mCommentObservers.remove(reference);
                return;
            }
        }
    }

    public interface WebCallbackObserver {
        void onLogin();
        void onLogout();
    }

}

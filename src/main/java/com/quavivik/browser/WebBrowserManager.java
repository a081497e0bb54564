/*
 * Lazily created singleton that forwards close, action bar visibility and background transparency
 * requests to one registered listener. Only one listener is held, so registering replaces the
 * previous one. closeWindow works with any listener, while the other two requests reach only a
 * listener that also implements WebBrowserManagerListenerExt; otherwise they are dropped.
 */
package com.quavivik.browser;

/**
 * 供客户端使用的阅读器Manager，主要用于管理阅读器产生的回调或者阅读器事件.
 */
public class WebBrowserManager {

    private static WebBrowserManager sInstance = null;

    public static WebBrowserManager getInstance() {
        if (sInstance == null) {
            sInstance = new WebBrowserManager();
        }

        return sInstance;
    }

    /**
     * Private constructor leaves getInstance as the only way to obtain the object.
     */
    private WebBrowserManager() {}

    ////////////////////////////////////////
    ///////////// 阅读器Manager监听 //////////

    public interface WebBrowserManagerListener {

        void onNeedCloseWindow();
    }

    /**
     *  支持更多功能的Manager Listener
     */
    public interface WebBrowserManagerListenerExt extends WebBrowserManagerListener {
        void onSetActionBarVisible(boolean isVisible);

        void onSetBackgroundTransparent(boolean isTransparent);
    }

    /**
     * Null when no listener is registered; each request method checks for that before calling it.
     */
    private WebBrowserManagerListener mBrowserManagerListener;

    public void registerWebBrowserManagerListener(WebBrowserManagerListener listener) {
        mBrowserManagerListener = listener;
    }

    /**
     * Clears the listener only if the passed one is the currently registered listener.
     */
    public void unregisterWebBrowserManagerListener(WebBrowserManagerListener listener) {
        if (mBrowserManagerListener == listener) {
            mBrowserManagerListener = null;
        }
    }

    ////////////////////////////////////////
    //////////// 业务方法 ////////////

    /**
     * 关闭阅读器
     */
    public void closeWindow() {
        if (mBrowserManagerListener != null) {
            mBrowserManagerListener.onNeedCloseWindow();
        }
    }

    public void setActionBarVisible(boolean isVisible) {
        // instanceof is false for null, so this one test also covers the case where no listener is
        // registered.
        if (mBrowserManagerListener instanceof  WebBrowserManagerListenerExt) {
            ((WebBrowserManagerListenerExt) mBrowserManagerListener).onSetActionBarVisible(isVisible);
        }
    }

    public void setBackgroundTransparent(boolean isTransparent) {
        if (mBrowserManagerListener instanceof  WebBrowserManagerListenerExt) {
            ((WebBrowserManagerListenerExt) mBrowserManagerListener).onSetBackgroundTransparent(isTransparent);
        }
    }

}

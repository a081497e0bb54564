/*
 * Singleton that gathers debug helpers for the native–JS bridge. It exposes a JSBridge to page
 * script, tells an optional listener when bridge events are registered, switches WebView content
 * debugging, and forwards debug text to an optional DebugSender. Each notify and log call is a
 * silent no-op while its listener is null, and all fields are set without locking.
 */
package app.proto;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import com.quavivik.imagerequest.HJImageLoader;
import com.quavivik.js.model.HJLogType;

import java.util.HashMap;

/**
 * @desc js调试辅助类，主要处理原生与js交互时的一些调试信息
 */
public class DebugManager {

    private volatile static DebugManager instance;

    private JSEventAddListener eventListener;

    /**
     * getParamMap returns this same map, so a caller's changes alter the shared one; setParamMap
     * replaces it, null included.
     */
    private HashMap<String, String> paramMap = new HashMap<>();

    /**
     * Package-private, so classes in this package can read it without getDebugSender.
     */
    DebugSender debugListener;

    private DebugManager() {
    }

    public static DebugManager getInstance() {
        if (instance == null) {
            synchronized (DebugManager.class) {
                if (instance == null) {
                    instance = new DebugManager();
                }
            }
        }
        return instance;
    }

    public static void initImageLoader(Context context) {
        HJImageLoader.init(context);
    }

    /**
     * 通知事件系统的事件监听，用以判断web业务层有哪些业务已经注册响应事件<br/>
     * 使用示范：<br/>
     *     DebugManager.getInstance().setEventListener(new DebugManager.JSEventAddListener() {
     @Override
     public <T extends JSBridge> void onJSEventAdd(T jsBridge) {
     //event的注册,通知h5
     notifyEventAdd(jsBridge);
     }
     });
     * @param listener 监听器
     */
    public void setEventListener(JSEventAddListener listener) {
        eventListener = listener;
    }

    /**
     * 是否允许chrome调试网页内容<br/>
     * 启用方法：<br/>
     * 打开Chrome浏览器，输入url：chrome://inspect/#devices <br/>
     * 然后，打开目标Android设备，通过扫码或USB线与PC连接，待显示此设备可用时，点击“inspect”链接，进入对网页的debug <br/>
     *
     * @param enabled 是否允许chrome调试
     */
    public void setWebDebuggingEnabled(boolean enabled) {
        // setWebContentsDebuggingEnabled needs API 19 (KITKAT); on older devices the call is
        // skipped and the flag has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(enabled);
        }
    }

    /**
     * 通知事件已注册
     *
     * @param jsBridge jsBridge对象
     */
    public <T extends JSBridge> void notifyEventAdded(T jsBridge) {
        // Dropped silently unless both the listener and the bridge are non-null.
        if (eventListener != null && jsBridge != null) {
            eventListener.onJSEventAdd(jsBridge);
        }
    }

    /**
     * 将jsBridge对象添加到webview的交互中，以供H5层调用<br/>
     * 使用示范：<br/>
     * wvWeb.setWebViewClient(new JSWebViewClient());<br/>
     * DebugManager.getInstance().addJsInterface(wvWeb, new AppBridge(this))
     *
     * @param webView  webview对象
     * @param jsBridge jsBridging对象
     */
    @SuppressLint("AddJavascriptInterface")
    public <T extends JSBridge> void addJsInterface(WebView webView, T jsBridge) {
        // A null bridge is skipped, but a null webView throws. Page script sees the bridge as a
        // global object under the fixed name below, starting from the next page load. From API 17,
        // only its methods annotated with @JavascriptInterface are callable.
        if (jsBridge != null) {
            webView.addJavascriptInterface(jsBridge, "HJApp");
        }
    }

    public HashMap<String, String> getParamMap() {
        return paramMap;
    }

    public void setParamMap(HashMap<String, String> paramMap) {
        this.paramMap = paramMap;
    }

    public DebugSender getDebugSender() {
        return debugListener;
    }

    public void setDebugSender(DebugSender debugListener) {
        this.debugListener = debugListener;
    }

    public void logDebug(String msg) {
        if (debugListener != null) {
            // Sent as a LOG-type DebugInfo with level 1; nothing is sent while no sender is set.
            debugListener.sendDebugInfo(new DebugInfo(msg, HJLogType.LOG, 1));
        }
    }

    /**
     * js事件注册的监听，用于通知h5请求Native响应js的事件
     */
    public static interface JSEventAddListener {

        /**
         * 通知事件注册完毕
         *
         * @param jsBridge jsBridge对象
         * @param <T>      JSBridge的子类类型
         */
        <T extends JSBridge> void onJSEventAdd(T jsBridge);
    }

    public interface DebugSender{
        void sendDebugInfo(DebugInfo debugInfo);
    }

    /**
     * 调用js方法后相应js层的处理结果，用于外部监听处理完毕
     */
    public static interface OnCompleteCallback {

        /**
         * js层的处理完毕
         */
        void onComplete();
    }
}

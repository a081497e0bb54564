/*
 * A process-wide singleton registry. Its string-keyed maps hold JS bridges, action-bar holders,
 * action-bar options, icon options, browser options, fragment browser options and page tracking
 * data, and a stack tracks the current browser options. Every put method ignores a null key or
 * value and never overwrites a key already present, so replacing an entry takes a remove first.
 * Each map is reached through a lazy getter that recreates it if the field has become null, which
 * matters because several maps are public fields that outside code can reassign.
 */
package com.quavivik.browser;

import com.quavivik.acionbar.AbsActionBarActivity;
import com.quavivik.browser.option.BaseWebBrowserOptions;

import java.util.HashMap;
import java.util.Stack;

import app.proto.JSBridge;

public class BaseWebBrowserInstanceManager {
    /**
     * Created when the class loads, so getInstance never returns null and always returns this same
     * object.
     */
    private static BaseWebBrowserInstanceManager instance =
        new BaseWebBrowserInstanceManager();
    /**
     * The most recently pushed options count as current. Callers pair pushWebBrowserOptions with
     * popWebBrowserOptions to keep it in step.
     */
    private Stack<BaseWebBrowserOptions> mWebBrowserOptionsStack = new Stack<BaseWebBrowserOptions>();

    public static BaseWebBrowserInstanceManager getInstance() {
        return instance;
    }

    /**
     * Keys are chosen by callers. Nothing here ties a key in one map to the same key in another.
     */
    private HashMap<String, JSBridge> mJSEventHashMap = new HashMap<String, JSBridge>();
    /**
     * These four maps are public, so code can read, fill or replace them directly and bypass the
     * no-overwrite rule of the put methods.
     */
    public HashMap<String, AbsActionBarActivity.ActionBarHolder> mActionBarHashMap = new HashMap<String, AbsActionBarActivity.ActionBarHolder>();
    public HashMap<String, ActionBarOptions> mActionBarOptionsHashMap = new HashMap<String, ActionBarOptions>();
    public HashMap<String, ActionBarIconOptions> mActionBarIconOptionsHashMap = new HashMap<String, ActionBarIconOptions>();
    public HashMap<String, BaseWebBrowserOptions> mWebBrowserOptionsHashMap = new HashMap<String, BaseWebBrowserOptions>();

    private HashMap<String, String> mWebPageBIDataHashMap = new HashMap<String, String>();

    private HashMap<String, BaseWebBrowserOptions> mFragmentWebBrowserOptionsMap = new HashMap<String, BaseWebBrowserOptions>();


    private Stack<BaseWebBrowserOptions> getWebBrowserOptionsStack() {
        if (mWebBrowserOptionsStack == null) {
            mWebBrowserOptionsStack = new Stack<BaseWebBrowserOptions>();
        }
        return mWebBrowserOptionsStack;
    }

    /**
     * Returns null on an empty stack instead of letting peek throw EmptyStackException.
     */
    public BaseWebBrowserOptions getLastWebBrowserOptions() {
        if (getWebBrowserOptionsStack().empty()) {
            return null;
        }
        return getWebBrowserOptionsStack().peek();
    }

    public void pushWebBrowserOptions(BaseWebBrowserOptions options) {
        getWebBrowserOptionsStack().push(options);
    }

    public void popWebBrowserOptions() {
        // Popping an empty stack does nothing instead of throwing.
        if (getWebBrowserOptionsStack().empty()) {
            return;
        }
        getWebBrowserOptionsStack().pop();
    }

    private HashMap<String, JSBridge> getJSEventHashMap() {
        if (null == mJSEventHashMap) {
            mJSEventHashMap = new HashMap<String, JSBridge>();
        }
        return mJSEventHashMap;
    }

    private HashMap<String, BaseWebBrowserOptions> getWebBrowserOptionHashMap() {
        if (null == mWebBrowserOptionsHashMap) {
            mWebBrowserOptionsHashMap = new HashMap<String, BaseWebBrowserOptions>();
        }
        return mWebBrowserOptionsHashMap;
    }

    /**
     * 将BaseWebBrowserJSEvent保存在全局变量中
     */
    public void putJSEvent(String key, JSBridge value) {
        // The first value under a key wins. For example, putJSEvent("a", b1) then putJSEvent("a",
        // b2) leaves b1 stored until removeJSEvent("a") is called.
        if (key != null && value != null && !getJSEventHashMap().containsKey(key)) {
            getJSEventHashMap().put(key, value);
        }
    }

    /**
     * 从全局变量中获取BaseWebBrowserJSEvent
     */
    public JSBridge getJSEvent(String key) {
        // Returns null for an unknown key or a null key.
        return getJSEventHashMap().get(key);
    }

    /**
     * 从全局变量中删除BaseWebBrowserJSEvent
     */
    public void removeJSEvent(String key) {
        // Only removes when the key maps to a non-null value. An absent key leaves the map
        // untouched.
        if (getJSEventHashMap().get(key) != null) {
            getJSEventHashMap().remove(key);
        }
    }

    /**
     * 将BaseWebBrowserOptions保存在全局变量中
     */
    public void putWebBrowserOption(String key, BaseWebBrowserOptions value) {
        // Same first-wins rule: a second put under an existing key is silently dropped.
        if (key != null && value != null
            && !getWebBrowserOptionHashMap().containsKey(key)) {
            getWebBrowserOptionHashMap().put(key, value);
        }
    }

    /**
     * 从全局变量中获取BaseWebBrowserOptions
     */
    public BaseWebBrowserOptions getWebBrowserOption(String key) {
        return getWebBrowserOptionHashMap().get(key);
    }

    /**
     * 从全局变量中删除BaseWebBrowserOptions
     */
    public void removeWebBrowserOption(String key) {
        if (getWebBrowserOptionHashMap().get(key) != null) {
            getWebBrowserOptionHashMap().remove(key);
        }
    }

    private HashMap<String, AbsActionBarActivity.ActionBarHolder> getActionBarHashMap() {
        if (mActionBarHashMap == null) {
            mActionBarHashMap = new HashMap<String, AbsActionBarActivity.ActionBarHolder>();
        }
        return mActionBarHashMap;
    }

    /**
     * 将ActionBarHolder保存在全局变量中
     */
    public void putActionBar(String key, AbsActionBarActivity.ActionBarHolder value) {
        // A holder already stored under the key stays in place, so a new one needs removeActionBar
        // first.
        if (key != null && value != null && !getActionBarHashMap().containsKey(key)) {
            getActionBarHashMap().put(key, value);
        }
    }

    /**
     * 从全局变量中获取ActionBarHolder
     */
    public AbsActionBarActivity.ActionBarHolder getActionBar(String key) {
        return getActionBarHashMap().get(key);
    }

    /**
     * 从全局变量中删除ActionBarHolder
     */
    public void removeActionBar(String key) {
        if (getActionBarHashMap().get(key) != null) {
            getActionBarHashMap().remove(key);
        }
    }

    private HashMap<String, ActionBarOptions> getActionBarOptionsHashMap() {
        if (mActionBarOptionsHashMap == null) {
            mActionBarOptionsHashMap = new HashMap<String, ActionBarOptions>();
        }
        return mActionBarOptionsHashMap;
    }

    /**
     * 将ActionBarOptions保存在全局变量中
     */
    public void putActionBarOption(String key,
                                   ActionBarOptions value) {
        // Options for a key are fixed from the first put until removeActionBarOption is called.
        if (key != null && value != null
            && !getActionBarOptionsHashMap().containsKey(key)) {
            getActionBarOptionsHashMap().put(key, value);
        }
    }

    /**
     * 获取ActionBarOptions的属性
     */
    public ActionBarOptions getActionBarOption(String key) {
        return getActionBarOptionsHashMap().get(key);
    }

    /**
     * 从全局变量中删除ActionBarOptions
     */
    public void removeActionBarOption(String key) {
        if (getActionBarOptionsHashMap().get(key) != null) {
            getActionBarOptionsHashMap().remove(key);
        }
    }

    private HashMap<String, ActionBarIconOptions> getActionBarIconOptionsHashMap() {
        if (mActionBarIconOptionsHashMap == null) {
            mActionBarIconOptionsHashMap = new HashMap<String, ActionBarIconOptions>();
        }
        return mActionBarIconOptionsHashMap;
    }

    /**
     * 将ActionBarIconOptions保存在全局变量中
     */
    public void putActionBarIconOption(String key,
                                       ActionBarIconOptions value) {
        // Same first-wins rule as the other maps, and null keys or values are skipped.
        if (key != null && value != null
            && !getActionBarIconOptionsHashMap().containsKey(key)) {
            getActionBarIconOptionsHashMap().put(key, value);
        }
    }

    /**
     * 获取ActionBarIconOptions的属性
     */
    public ActionBarIconOptions getActionBarIconOption(String key) {
        return getActionBarIconOptionsHashMap().get(key);
    }

    /**
     * 从全局变量中删除ActionBarIconOptions
     */
    public void removeActionBarIconOption(String key) {
        if (getActionBarIconOptionsHashMap().get(key) != null) {
            getActionBarIconOptionsHashMap().remove(key);
        }
    }

    /**
     * 返回页面埋点信息
     */
    public HashMap<String, String> getWebPageBIDataHashMap() {
        // Public and returns the live map, so callers can write to it directly and skip the checks
        // in putWebPageBIData.
        if (mWebPageBIDataHashMap == null) {
            mWebPageBIDataHashMap = new HashMap<String, String>();
        }
        return mWebPageBIDataHashMap;
    }

    public void putWebPageBIData(String key, String value) {
        if (key != null && value != null
            && !getWebPageBIDataHashMap().containsKey(key)) {
            getWebPageBIDataHashMap().put(key, value);
        }
    }

    public void clearWebPageBIDataHashMap() {
        getWebPageBIDataHashMap().clear();
    }

    public BaseWebBrowserOptions getFragmentWebBrowserOption(String key) {
        return getFragmentWebBrowserOptionMap().get(key);
    }

    public void removeFragmentWebBrowserOption(String key) {
        if (getFragmentWebBrowserOptionMap().get(key) != null) {
            getFragmentWebBrowserOptionMap().remove(key);
        }
    }

    /**
     * Stored apart from mWebBrowserOptionsHashMap, so one key can hold separate page and fragment
     * options.
     */
    public void putFragmentWebBrowserOption(String key, BaseWebBrowserOptions value) {
        if (key != null && value != null
            && !getFragmentWebBrowserOptionMap().containsKey(key)) {
            getFragmentWebBrowserOptionMap().put(key, value);
        }
    }

    private HashMap<String, BaseWebBrowserOptions> getFragmentWebBrowserOptionMap() {
        if (mFragmentWebBrowserOptionsMap == null) {
            mFragmentWebBrowserOptionsMap = new HashMap<String, BaseWebBrowserOptions>();
        }
        return mFragmentWebBrowserOptionsMap;
    }
}

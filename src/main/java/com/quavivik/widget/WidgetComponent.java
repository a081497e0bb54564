/*
 * Connects a WidgetView to native modules that page JavaScript can call. Construction attaches a
 * WidgetJSInterface to the view, and that interface hands each incoming call back here to find the
 * target module by name. Modules are kept twice: by concrete class in moduleMap for native lookups
 * through getModule, and wrapped in a WidgetModuleWrapper under the wrapper's name in wrapperMap
 * for JavaScript dispatch.
 */
package com.quavivik.widget;

import com.quavivik.widget.bi.BIParameter;
import com.quavivik.widget.browser.WidgetView;
import com.quavivik.widget.module.BaseModule;
import com.quavivik.widget.module.WidgetModuleWrapper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.proto.Logger;

public class WidgetComponent {
    private Map<Class<? extends BaseModule>, BaseModule> moduleMap = new ConcurrentHashMap<>();
    private Map<String, WidgetModuleWrapper> wrapperMap = new ConcurrentHashMap<>();

    protected WidgetView widgetView;

    public WidgetComponent(WidgetView view) {
        widgetView = view;
        initialize();
    }

    private void initialize() {
        // Runs from the constructor, before any module can be added, so the bridge is live while
        // wrapperMap is still empty.
        WidgetJSInterface wjsi = new WidgetJSInterface(this);
        widgetView.addJavascript(wjsi, getInterfaceName());
    }

    /**
     * Throws IllegalArgumentException for a second module of the same class, or for a wrapper name
     * that is already taken.
     */
    public void addWidgetModule(BaseModule module) {
        if (moduleMap.containsKey(module.getClass())) {
            throw new IllegalArgumentException("BaseModule: " + module.getName() + " has been registered.");
        }
        moduleMap.put(module.getClass(), module);
        WidgetModuleWrapper wrapper = new WidgetModuleWrapper(module);
        if (wrapperMap.containsKey(wrapper.getName())) {
            throw new IllegalArgumentException("BaseModule: " + wrapper.getName() + " has been registered.");
        }
        wrapper.initialize();
        wrapperMap.put(wrapper.getName(), wrapper);
    }

    public void callJS(String uuid, String data) {
        widgetView.callJS(uuid, data);
    }

    /**
     * The lookup matches the name exactly, and WidgetJSInterface passes module names lower-cased.
     * An empty wrapperMap is first rebuilt from moduleMap, and an unknown name logs an error and
     * returns null.
     */
    public WidgetModuleWrapper getModuleWrapper(String name) {
        if (wrapperMap == null || wrapperMap.size() == 0) {
            findModuleWrapper();
        }
        WidgetModuleWrapper moduleHost = wrapperMap.get(name);
        if (moduleHost == null) {
            Logger.e(WidgetConstants.TAG, "WidgetComponent do not contain the BaseModule named " + name);
            return null;
        }
        return moduleHost;
    }

    /**
     * Keyed by exact class, so asking for a supertype of a registered module returns null.
     */
    public <T extends BaseModule> T getModule(Class<T> module) {
        Object r = moduleMap.get(module);
        if (r == null) {
            return null;
        } else {
            return module.cast(r);
        }
    }

    /**
     * Wraps every registered module and indexes it by wrapper name, throwing if two modules share
     * one.
     */
    private void findModuleWrapper() {
        if (moduleMap == null || moduleMap.size() == 0) {
            Logger.w(WidgetConstants.TAG, "moduleList is empty");
            return;
        }
        for (BaseModule module : moduleMap.values()) {
            WidgetModuleWrapper wrapper = new WidgetModuleWrapper(module);
            if (wrapperMap.containsKey(wrapper.getName())) {
                throw new IllegalArgumentException("BaseModule: " + wrapper.getName() + " has been registered.");
            }
            wrapperMap.put(wrapper.getName(), wrapper);
        }
    }

    public BIParameter getBIParameter() {
        return widgetView.getBIParameter();
    }

    public String getInterfaceName() {
        return "HJApp";
    }
}

/*
 * Reflection-based dispatcher for one BaseModule. It scans the module class for @WidgetJSMethod
 * methods and keys each one by a signature built from the annotation name and the method's types.
 * invoke rebuilds the key for a void(String, WidgetJSPromise) method and calls it with a new
 * promise. The scan runs lazily from initialize or the first invoke. The module name comes from
 * the @WidgetModule annotation and is cached.
 */
package com.quavivik.widget.module;

import com.quavivik.widget.WidgetJSPromise;
import com.quavivik.widget.annotation.WidgetJSMethod;
import com.quavivik.widget.annotation.WidgetModule;
import com.quavivik.widget.method.WidgetMethodWrapper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.proto.Logger;

public class WidgetModuleWrapper {
    private Map<String, Method> jsMethodMap;
    private String name;
    private BaseModule module;

    public WidgetModuleWrapper(BaseModule module) {
        this.jsMethodMap = new ConcurrentHashMap<>();
        this.module = module;
    }

    public String getName() {
        if (name == null) {
            WidgetModule widgetModule = module.getClass().getAnnotation(WidgetModule.class);
            if (widgetModule == null) {
                throw new IllegalArgumentException("BaseModule: " + module.getClass().getSimpleName() + " must user the annotation named WidgetModule.");
            }
            name = widgetModule.name();
        }
        return name;
    }

    public void initialize() {
        // Scans only while the map is empty, so a module with no annotated methods is rescanned on
        // every call.
        if (jsMethodMap == null || jsMethodMap.size() == 0) {
            findMethods();
        }
    }

    public void invoke(String methodName, String parameters, String callbackId, String successName)
            throws InvocationTargetException, IllegalAccessException {
        if (jsMethodMap == null || jsMethodMap.size() == 0) {
            findMethods();
        }

        // Only methods shaped void(String, WidgetJSPromise) are reachable. For example, "hide"
        // looks up "v.hide.SP", and an annotated method with other types has a different key.
        String signature = WidgetMethodWrapper.buildSignature(methodName, void.class, new Class[]{String.class, WidgetJSPromise.class});
        Logger.d("Widget_Log", "invoke method's : signature = " + signature);

        Method method = jsMethodMap.get(signature);
        // For an unknown method, JS still receives successName with an empty string, and no
        // promise is created.
        if (method == null) {
            Logger.w("Widget_Log", "BaseModule: " + getName() + " signature(" + signature + ") do not have the method named " + methodName);
            module.callJS(successName, "");
            return;
        }

        // Allows non-public annotated methods to be invoked.
        if (!method.isAccessible()) {
            method.setAccessible(true);
        }

        WidgetJSPromise widgetJSPromise = new WidgetJSPromise(module, callbackId, successName);

        // Exceptions thrown by the module method arrive wrapped in InvocationTargetException and
        // propagate to the caller.
        method.invoke(module, parameters, widgetJSPromise);
    }

    private void findMethods() {
        // getDeclaredMethods covers only the module's own class, not inherited methods.
        Method[] allMethods = module.getClass().getDeclaredMethods();
        Logger.d("Widget_Log", "BaseModule named " + name + " has such method:");

        for (Method method : allMethods) {
            WidgetJSMethod annotation = method.getAnnotation(WidgetJSMethod.class);
            if (annotation != null) {
                String methodName = annotation.name();
                // A parameter or return type that buildSignature does not support throws here and
                // aborts the scan.
                String signature = new WidgetMethodWrapper(methodName, method).getSignature();
                Logger.d("Widget_Log", "methodName = " + methodName + ", signature = " + signature);
                // Two annotated methods with the same exposed name and types collide and throw.
                // The same name with different parameter types yields distinct keys.
                if (jsMethodMap.containsKey(signature)) {
                    throw new IllegalArgumentException("BaseModule: " + getName() + " signature(" + signature + ") method name already registered: " + methodName);
                }
                jsMethodMap.put(signature, method);
            }
        }
    }
}

/*
 * Builds a compact signature string for a Java method from an exposed name and its return and
 * parameter types, and uses it as a lookup key. The format is one return-type char, a '.', the
 * name, a '.', then one char per parameter. An instance works from a reflected Method and caches
 * its signature. The static buildSignature lets callers compute the same key from a name and types
 * alone.
 */
package com.quavivik.widget.method;

import android.text.TextUtils;

import com.quavivik.widget.WidgetJSPromise;

import java.lang.reflect.Method;

public class WidgetMethodWrapper {


    private String methodName;
    private Method method;
    private String signature;

    public WidgetMethodWrapper(String methodName, Method method) {
        this.methodName = methodName;
        this.method = method;
    }

    /**
     * The signature is computed on the first call and stored, so later calls reuse the same
     * string.
     */
    public String getSignature() {
        if (TextUtils.isEmpty(signature)) {
            signature = buildSignature(methodName, method.getReturnType(), method.getParameterTypes());
        }
        return signature;
    }

    /**
     * Example: name "hide", void return and params {String, WidgetJSPromise} give "v.hide.SP". Any
     * unsupported return or parameter type throws a RuntimeException.
     */
    public static String buildSignature(String methodName, Class<?> returnType, Class[] paramsType) {
        StringBuilder signature = new StringBuilder();
        signature.append(returnTypeToChar(returnType));
        signature.append('.');
        signature.append(methodName);
        signature.append('.');
        for (int i = 0; i < paramsType.length; i++) {
            Class paramsClazz = paramsType[i];
            // A WidgetJSPromise in any position but the last is rejected, so 'P' can only end a
            // signature.
            if (paramsClazz == WidgetJSPromise.class && i != paramsType.length - 1) {
                throw new RuntimeException("WidgetJSPromise must be used as last parameter only");
            }
            signature.append(paramTypeToChar(paramsClazz));
        }
        return signature.toString();
    }

    /**
     * Return types accept the common types or void ('v'). A WidgetJSPromise return type is
     * rejected.
     */
    private static char returnTypeToChar(Class clazz) {
        char type = commonTypeToChar(clazz);
        if (type != 0) {
            return type;
        }
        if (clazz == void.class) {
            return 'v';
        }
        throw new RuntimeException("Got unknown return class: " + clazz.getSimpleName());
    }

    /**
     * Parameter types accept the common types or WidgetJSPromise ('P'). void is not accepted here.
     */
    private static char paramTypeToChar(Class clazz) {
        char type = commonTypeToChar(clazz);
        if (type != 0) {
            return type;
        }
        if (clazz == WidgetJSPromise.class) {
            return 'P';
        }
        throw new RuntimeException("Got unknown param class: " + clazz.getSimpleName());
    }

    /**
     * Primitives map to lowercase chars, boxed types to uppercase, and String to 'S'. The char 0
     * means "no match", and both callers test for it before trying their own cases.
     */
    private static char commonTypeToChar(Class clazz) {
        if (clazz == boolean.class) {
            return 'z';
        } else if (clazz == Boolean.class) {
            return 'Z';
        } else if (clazz == int.class) {
            return 'i';
        } else if (clazz == Integer.class) {
            return 'I';
        } else if (clazz == double.class) {
            return 'd';
        } else if (clazz == Double.class) {
            return 'D';
        } else if (clazz == float.class) {
            return 'f';
        } else if (clazz == Float.class) {
            return 'F';
        } else if (clazz == String.class) {
            return 'S';
        }
        return 0;
    }

}

/*
 * Runtime-retained method annotation whose name element, readable by reflection at runtime, labels
 * the annotated method.
 */
package com.quavivik.widget.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface WidgetNativeMethod {
    /**
     * 方法对应的名字
     * 比如对应的方法为 Test.test(), 设置name为test
     * @return 方法名字
     */
    String name();


}

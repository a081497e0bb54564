/*
 * Runtime-retained method annotation carrying the name under which that method is exposed; runtime
 * retention lets reflection read it.
 */
package com.quavivik.widget.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface WidgetJSMethod {
    /**
     * 方法对应的名字
     * 比如对应的方法为 TestModule.test(), 设置name为test
     * @return 方法名字
     */
    String name();


}

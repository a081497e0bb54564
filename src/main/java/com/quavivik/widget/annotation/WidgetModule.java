/*
 * Runtime-retained class annotation carrying a module's name, readable through reflection because
 * of its retention policy.
 */
package com.quavivik.widget.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface WidgetModule {
    /**
     * 模块对应的名字
     * 比如对于模块TestModule, 设置name为Test
     * @return 模块对于的名字
     */
    String name();

}

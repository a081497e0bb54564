/*
 * Runtime-retained annotation for types and methods that carries descriptive and request metadata;
 * every element has a default, so it can be applied with no arguments.
 */
package app.proto;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface PermissionInfo {

    String label() default "";

    int code() default 0;

    // Defaults to a one-element array holding an empty string, not an empty array.
    String[] tags() default {""};

    String description() default "";

    String detail() default "";

    int level() default 0;

    boolean required() default false;

    boolean enabled() default false;

    int order() default 0;

    String message() default "";

    String hint() default "";

    int iconRes() default  0;

    int requestCode() default 0;
}

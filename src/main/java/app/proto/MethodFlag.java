/*
 * Marker annotation for methods with no members, recorded in class files but not visible to
 * runtime reflection.
 */
package app.proto;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.CLASS)
public @interface MethodFlag {
}

/*
 * Annotation for methods and constructors that carries path strings, by default one empty string;
 * it is kept in class files but is not visible to runtime reflection.
 */
package app.proto;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
@Retention(RetentionPolicy.CLASS)
public @interface ApiPath
{
    String [] value () default {""};
}

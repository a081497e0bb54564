/*
 * Type-level annotation holding include and exclude string lists, both empty unless set.
 */
package app.proto;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * CLASS retention keeps it in class files but hides it from runtime reflection.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
@interface ReportFields {
    String[] include() default {};
    String[] exclude() default {};
}

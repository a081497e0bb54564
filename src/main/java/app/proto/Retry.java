/*
 * Annotation holding a retry count, three unless set; with no retention annotation Java keeps it
 * in class files but not for runtime reflection.
 */
package app.proto;

public @interface Retry {
    int retryCount() default 3;
}

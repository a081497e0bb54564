package app.proto;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Marks an interface that the host app implements for a module and registers in ServiceLocator2.
 */
@Documented
@Target(ElementType.TYPE)
public @interface HostApi {
}

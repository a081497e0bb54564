package app.proto;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Aspect;

/**
 * The aspect woven around the activities' onCreate: the woven code hands it the closure's join
 * point and the advice runs the original body.
 */
@Aspect
public class AspectManager {
    private static final AspectManager INSTANCE = new AspectManager();

    public static AspectManager aspectOf() {
        return INSTANCE;
    }

    public Object aroundOnCreate(ProceedingJoinPoint joinPoint) throws Throwable {
        return joinPoint.proceed();
    }
}

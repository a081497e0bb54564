/*
 * AspectJ around-closure whose run ignores its arguments and passes the three values held in state
 * to AspectHandler.handle.
 */
package app.proto;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AspectClosure2 extends AroundClosure {
    public AspectClosure2(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return AspectHandler.handle((AspectHandler) state[0], (String) state[1], (JoinPoint) state[2]);
    }
}

/*
 * AspectJ around-closure whose run passes its captured state to
 * OCSPlayerWrapperActivity.onDestroyBody. Slot 0 holds the activity and slot 1 the join point; the
 * run arguments are ignored and it returns null.
 */
package app.proto;

import com.quavivik.ocs.player.wrapper.OCSPlayerWrapperActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WrapperActivityJoinPointClosure extends AroundClosure {
    public WrapperActivityJoinPointClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        OCSPlayerWrapperActivity.onDestroyBody((OCSPlayerWrapperActivity) state[0],
                (JoinPoint) state[1]);
        return null;
    }
}

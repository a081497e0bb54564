/*
 * AspectJ around-closure whose run passes its captured state to
 * OCSPlayerWrapperActivity.onCreateBody. Slot 0 holds the activity, slot 1 the Bundle and slot 2
 * the join point; the run arguments are ignored and it returns null.
 */
package app.proto;

import android.os.Bundle;

import com.quavivik.ocs.player.wrapper.OCSPlayerWrapperActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WrapperActivityBundleClosure extends AroundClosure {
    public WrapperActivityBundleClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        OCSPlayerWrapperActivity.onCreateBody((OCSPlayerWrapperActivity) state[0],
                (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}

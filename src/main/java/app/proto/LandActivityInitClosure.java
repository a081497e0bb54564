/*
 * AspectJ around-closure whose run passes its captured state to
 * OCSPlayerWrapperLandActivity.landOnCreateAdviceBody. Slot 0 holds the activity, slot 1 the
 * Bundle and slot 2 the join point; the run arguments are ignored, it returns null, and it may
 * throw any Throwable.
 */
package app.proto;

import android.os.Bundle;

import com.quavivik.ocs.player.wrapper.OCSPlayerWrapperLandActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LandActivityInitClosure extends AroundClosure {
    public LandActivityInitClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        OCSPlayerWrapperLandActivity.landOnCreateAdviceBody((OCSPlayerWrapperLandActivity) state[0],
                (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}

/*
 * AspectJ around-advice closure whose run continues into WeiKeEditCardActivity.onCreateBody using
 * its stored state.
 */
package app.proto;

import android.os.Bundle;

import com.quavivik.ralnotor.weike.ui.WeiKeEditCardActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WeiKeEditCardActivityClosure extends AroundClosure {
    public WeiKeEditCardActivityClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // args is unused; slots 0, 1 and 2 must hold activity, Bundle and JoinPoint, or the casts
        // throw.
        Object[] state = (Object[]) this.state;
        WeiKeEditCardActivity.onCreateBody((WeiKeEditCardActivity) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}

/*
 * Closure an AspectJ around advice uses to proceed into WeikeExampleActivity.onCreateBody with its
 * captured state.
 */
package app.proto;

import android.os.Bundle;

import com.quavivik.ralnotor.weike.ui.WeikeExampleActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WeikeExampleActivityClosure extends AroundClosure {
    public WeikeExampleActivityClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // args goes unused; state carries activity, Bundle and JoinPoint in slots 0, 1 and 2.
        Object[] state = (Object[]) this.state;
        WeikeExampleActivity.onCreateBody((WeikeExampleActivity) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}

/*
 * AspectJ around closure that proceeds into WeikeEditActivity.onCreateAspect with state saved at
 * construction.
 */
package app.proto;

import android.os.Bundle;

import com.quavivik.ralnotor.weike.ui.WeikeEditActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WeikeEditActivityClosure extends AroundClosure {
    public WeikeEditActivityClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // args is ignored; slots 0 to 2 hold activity, Bundle and JoinPoint.
        Object[] state = (Object[]) this.state;
        WeikeEditActivity.onCreateAspect((WeikeEditActivity) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}

/*
 * AspectJ around closure that proceeds into WeikeTagSelectActivity.onCreateBody with the state
 * captured at construction.
 */
package app.proto;

import android.os.Bundle;

import com.quavivik.ralnotor.weike.ui.WeikeTagSelectActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WeikeTagSelectActivityClosure extends AroundClosure {
    public WeikeTagSelectActivityClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // args is not read; state must hold activity, Bundle and JoinPoint in order.
        Object[] state = (Object[]) this.state;
        WeikeTagSelectActivity.onCreateBody((WeikeTagSelectActivity) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}

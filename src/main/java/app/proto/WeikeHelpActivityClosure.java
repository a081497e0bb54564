/*
 * AspectJ around closure that continues into WeikeHelpActivity.onCreateBody using state stored at
 * construction.
 */
package app.proto;

import android.os.Bundle;

import com.quavivik.ralnotor.weike.ui.WeikeHelpActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WeikeHelpActivityClosure extends AroundClosure {
    public WeikeHelpActivityClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // Reads only state: activity at 0, Bundle at 1, JoinPoint at 2.
        Object[] state = (Object[]) this.state;
        WeikeHelpActivity.onCreateBody((WeikeHelpActivity) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}

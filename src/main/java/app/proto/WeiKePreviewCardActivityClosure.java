/*
 * Lets an AspectJ around advice proceed into WeiKePreviewCardActivity.onCreateBody with the
 * arguments saved at construction.
 */
package app.proto;

import android.os.Bundle;

import com.quavivik.ralnotor.weike.ui.WeiKePreviewCardActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WeiKePreviewCardActivityClosure extends AroundClosure {
    public WeiKePreviewCardActivityClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // Ignores args; the activity, Bundle and JoinPoint come from state slots 0, 1 and 2.
        Object[] state = (Object[]) this.state;
        WeiKePreviewCardActivity.onCreateBody((WeiKePreviewCardActivity) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}

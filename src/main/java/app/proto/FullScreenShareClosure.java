/*
 * An AspectJ around-closure that resumes FullScreenShareActivity creation by passing its captured
 * activity, Bundle and JoinPoint to onCreateBody.
 */
package app.proto;

import android.os.Bundle;

import com.quavivik.share.FullScreenShareActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FullScreenShareClosure extends AroundClosure {

    public FullScreenShareClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The casts depend on that state order, and the run arguments are not used.
        FullScreenShareActivity.onCreateBody((FullScreenShareActivity) state[0],(Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}

/*
 * Runs DownLoadRoadActivity's onCreate body as an AspectJ around-closure. run ignores its args and
 * passes state slots 0 to 2 (activity, Bundle, JoinPoint) to onCreateBody, then returns null.
 */
package app.proto;

import android.os.Bundle;

import com.quavivik.ralnotor.activity.DownLoadRoadActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DownLoadRoadClosure extends AroundClosure {
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        DownLoadRoadActivity.onCreateBody((DownLoadRoadActivity) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }

    public DownLoadRoadClosure(Object[] state) {
        super(state);
    }
}

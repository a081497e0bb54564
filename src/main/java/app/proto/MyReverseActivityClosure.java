/*
 * AroundClosure that resumes MyReverseActivity's onCreate body. run ignores its args and passes
 * the captured state to the static onCreateBody. The state must hold the activity, the Bundle and
 * the JoinPoint in that order, or the casts throw.
 */
package app.proto;

import android.os.Bundle;

import com.quavivik.ralnotor.module.person.ui.MyReverseActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MyReverseActivityClosure extends AroundClosure {
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MyReverseActivity.onCreateBody((MyReverseActivity) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }

    public MyReverseActivityClosure(Object[] state) {
        super(state);
    }
}

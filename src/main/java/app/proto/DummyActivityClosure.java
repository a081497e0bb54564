/*
 * An AspectJ around-closure that resumes DummyActivity's create step by handing its captured state
 * to performOnCreate.
 */
package app.proto;

import android.os.Bundle;

import com.quavivik.share.DummyActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DummyActivityClosure extends AroundClosure {

    public DummyActivityClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The state array must hold the activity, the Bundle and the JoinPoint in that order, and
        // the run arguments are ignored.
        DummyActivity.performOnCreate((DummyActivity)state[0],(Bundle)state[1], (JoinPoint)state[2]);
        return null;
    }
}

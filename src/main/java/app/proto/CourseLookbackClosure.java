/*
 * Holds an activity, a Bundle and a JoinPoint, in that order, in the AroundClosure state array.
 * run ignores its own arguments and calls the activity's static _onCreate_aroundBody0 with those
 * three values.
 */
package app.proto;

import android.os.Bundle;

import com.quavivik.ralnotor.activity.CourseLookbackActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CourseLookbackClosure extends AroundClosure {
    public CourseLookbackClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        CourseLookbackActivity._onCreate_aroundBody0((CourseLookbackActivity) state[0],
                (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}

package app.proto;

import android.os.Bundle;

import com.quavivik.ralnotor.interestgudie.RoleSelectActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs RoleSelectActivity's onCreate body when the onCreate advice proceeds; state is activity,
 * saved Bundle, JoinPoint.
 */
public class OnCreateClosure extends AroundClosure {

    public OnCreateClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        RoleSelectActivity.onCreateBody((RoleSelectActivity) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}

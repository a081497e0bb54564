package app.proto;

import android.os.Bundle;

import com.quavivik.ralnotor.activity.IntroActivityV2;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around-closure of IntroActivityV2.onCreate: state holds the activity, the saved Bundle
 * and the join point.
 */
public class IntroClosure extends AroundClosure {
    public IntroClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        IntroActivityV2.onCreateBody((IntroActivityV2) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}

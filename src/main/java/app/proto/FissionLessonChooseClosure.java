/*
 * AspectJ around closure for FissionLessonChooseActivity.onCreate. run ignores its args, casts
 * state[0] to the activity, state[1] to the Bundle and state[2] to the JoinPoint, calls
 * onCreate_aroundBody0, and returns null.
 */
package app.proto;

import android.os.Bundle;

import com.quavivik.ralnotor.module.tgroup.fission.ui.FissionLessonChooseActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FissionLessonChooseClosure extends AroundClosure {
    public FissionLessonChooseClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = (Object[]) getState();
        FissionLessonChooseActivity.onCreate_aroundBody0((FissionLessonChooseActivity) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}

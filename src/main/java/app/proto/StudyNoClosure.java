/*
 * AspectJ around-closure whose run passes the captured state to StudyNoActivity.onCreateBody and
 * returns null.
 */
package app.proto;

import android.os.Bundle;

import com.quavivik.ralnotor.module.addressbook.ui.StudyNoActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class StudyNoClosure extends AroundClosure {
    public StudyNoClosure(Object[] state) {
        super(state);

    }

    public Object run(Object[] ajc$args) {
        // The state holds, in this order, the activity, the saved Bundle and the JoinPoint.
        Object[] state = this.state;
        StudyNoActivity.onCreateBody((StudyNoActivity) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;

    }
}

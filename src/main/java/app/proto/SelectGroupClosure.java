/*
 * AspectJ around-closure whose run passes the captured state to SelectGroupActivity.onCreateAdvice
 * and returns null.
 */
package app.proto;

import android.os.Bundle;

import com.quavivik.ralnotor.module.add.ui.SelectGroupActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SelectGroupClosure extends AroundClosure {
    public SelectGroupClosure(Object[] state) {
        super(state);

    }

    public Object run(Object[] ajc$args) {
        // The state holds, in this order, the activity, the saved Bundle and the JoinPoint.
        Object[] state = this.state;
        SelectGroupActivity.onCreateAdvice((SelectGroupActivity) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;

    }
}

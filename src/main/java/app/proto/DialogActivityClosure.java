/*
 * AspectJ around closure: the constructor stores the captured arguments as state, and run()
 * ignores its parameters, casts state[0..2] to activity, Bundle and JoinPoint, calls
 * DialogActivity.onCreateBody, and returns null.
 */
package app.proto;

import android.os.Bundle;

import com.quavivik.ralnotor.dialog.DialogActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DialogActivityClosure extends AroundClosure {
    public DialogActivityClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] params) {
        Object[] state = this.state;
        DialogActivity.onCreateBody((DialogActivity)state[0], (Bundle)state[1], (JoinPoint)state[2]);
        return null;
    }
}

/*
 * An AspectJ around-advice closure whose run ignores its argument array, calls
 * DiagnoseActivity.onCreateBody with the activity, Bundle and JoinPoint held in the closure state,
 * and returns null.
 */
package app.proto;

import android.os.Bundle;

import com.quavivik.ralnotor.module.settings.ui.DiagnoseActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DiagnoseClosure extends AroundClosure {
    public DiagnoseClosure(Object[] args) {
        super(args);
    }

    @Override
    public java.lang.Object run(Object[] args) {
        Object[] state = this.state;
        DiagnoseActivity.onCreateBody((DiagnoseActivity) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}

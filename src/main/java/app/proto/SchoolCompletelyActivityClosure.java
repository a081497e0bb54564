/*
 * AspectJ around-closure for SchoolCompletelyActivity creation. The state array holds the
 * activity, its Bundle and the join point in that order. run ignores its argument, calls
 * onCreateBody with those three values and returns null.
 */
package app.proto;

import android.os.Bundle;

import com.quavivik.ralnotor.module.account.ui.SchoolCompletelyActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SchoolCompletelyActivityClosure extends AroundClosure {
    public SchoolCompletelyActivityClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SchoolCompletelyActivity.onCreateBody((SchoolCompletelyActivity) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}

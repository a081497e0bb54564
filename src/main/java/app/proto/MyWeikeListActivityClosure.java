/*
 * Closure that an AspectJ around advice uses to proceed into MyWeikeListActivity.performOnCreate
 * with the state captured at construction.
 */
package app.proto;

import android.os.Bundle;

import com.quavivik.ralnotor.weike.ui.MyWeikeListActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MyWeikeListActivityClosure extends AroundClosure {
    public MyWeikeListActivityClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // run ignores args; state holds the activity, Bundle and JoinPoint in slots 0 to 2.
        Object[] state = (Object[]) this.state;
        MyWeikeListActivity.performOnCreate((MyWeikeListActivity) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}

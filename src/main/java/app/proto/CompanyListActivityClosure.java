/*
 * AspectJ around-closure for CompanyListActivity creation. The state array holds the activity, its
 * Bundle and the join point in that order. run ignores its argument, calls onCreateBody with those
 * three values and returns null.
 */
package app.proto;

import android.os.Bundle;

import com.quavivik.ralnotor.module.account.ui.CompanyListActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CompanyListActivityClosure extends AroundClosure {
    public CompanyListActivityClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        CompanyListActivity.onCreateBody((CompanyListActivity) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}

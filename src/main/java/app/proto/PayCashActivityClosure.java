/*
 * AspectJ around-closure for PayCashActivity: the stored state holds the activity, its Bundle and
 * the join point, which run passes in that order to onCreateBody, ignoring its own args.
 */
package app.proto;

import android.os.Bundle;

import com.quavivik.pay.ui.PayCashActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PayCashActivityClosure extends AroundClosure {

    public PayCashActivityClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        PayCashActivity.onCreateBody(
                (PayCashActivity) state[0],
                (Bundle) state[1],
                (JoinPoint) state[2]
        );
        return null;
    }
}

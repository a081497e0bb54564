package app.proto;

import com.quavivik.ralnotor.interestgudie.RoleSelectActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Runs RoleSelectActivity's setContentView call when the content-view advice proceeds; state is
 * activity, call target, layout id, JoinPoint.
 */
public class SetContentViewClosure extends AroundClosure {

    public SetContentViewClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        RoleSelectActivity.setContentViewBody((RoleSelectActivity) state[0], (RoleSelectActivity) state[1],
                Conversions.intValue(state[2]), (JoinPoint) state[3]);
        return null;
    }
}

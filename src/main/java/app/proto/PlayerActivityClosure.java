/*
 * AspectJ around-advice closure whose run ignores its arguments and calls
 * OCSPlayerActivity.onCreateImpl with the activity, Bundle and JoinPoint stored in state slots 0,
 * 1 and 2.
 */
package app.proto;

import com.quavivik.ocs.player.activity.OCSPlayerActivity;

import org.aspectj.runtime.internal.AroundClosure;

public class PlayerActivityClosure extends AroundClosure {
    public PlayerActivityClosure(java.lang.Object[] args) {
        super(args);
    }

    @Override
    public java.lang.Object run(java.lang.Object[] args) {
        Object[] state = (Object[])this.state;
        OCSPlayerActivity.onCreateImpl((OCSPlayerActivity) state[0],(android.os.Bundle)state[1] , (org.aspectj.lang.JoinPoint)state[2]);
        return null;
    }
}

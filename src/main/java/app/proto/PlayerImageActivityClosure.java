/*
 * AspectJ around-advice closure for OCSPlayerImageActivity: run ignores its arguments and calls
 * onCreateImpl with the activity, Bundle and JoinPoint held at state indexes 0, 1 and 2.
 */
package app.proto;

import com.quavivik.ocs.player.activity.OCSPlayerImageActivity;

import org.aspectj.runtime.internal.AroundClosure;

public class PlayerImageActivityClosure extends AroundClosure {
    public PlayerImageActivityClosure(java.lang.Object[] args) {
        super(args);
    }

    @Override
    public java.lang.Object run(java.lang.Object[] args) {
        Object[] state = (Object[])this.state;
        OCSPlayerImageActivity.onCreateImpl((OCSPlayerImageActivity) state[0],(android.os.Bundle)state[1] , (org.aspectj.lang.JoinPoint)state[2]);
        return null;
    }
}

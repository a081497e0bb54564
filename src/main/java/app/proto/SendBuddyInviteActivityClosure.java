/*
 * AspectJ around-closure for SendBuddyInviteActivity creation. The state array holds the activity,
 * its Bundle and the join point in that order. run ignores its argument, calls onCreateAdvice with
 * those three values and returns null.
 */
package app.proto;

import android.os.Bundle;

import com.quavivik.ralnotor.module.add.ui.SendBuddyInviteActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SendBuddyInviteActivityClosure extends AroundClosure {
    public SendBuddyInviteActivityClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SendBuddyInviteActivity.onCreateAdvice((SendBuddyInviteActivity) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}

/*
 * AspectJ around closure that resumes WeiKeStudyCardActivity.onCreateBody with values captured
 * when it was built.
 */
package app.proto;

import android.os.Bundle;

import com.quavivik.ralnotor.weike.ui.WeiKeStudyCardActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WeiKeStudyCardActivityClosure extends AroundClosure {
    public WeiKeStudyCardActivityClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // args is not read; state must be activity, Bundle, JoinPoint in that order.
        Object[] state = (Object[]) this.state;
        WeiKeStudyCardActivity.onCreateBody((WeiKeStudyCardActivity) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}

/*
 * An AspectJ around-closure that forwards a captured onCreate call to
 * WeikeInfoForTeacherActivity.onCreateAdvice.
 */
package app.proto;

import android.os.Bundle;

import com.quavivik.ralnotor.weike.ui.WeikeInfoForTeacherActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WeikeInfoClosure extends AroundClosure {
    public WeikeInfoClosure(java.lang.Object[] args) {
        super(args);
    }

    @Override
    public java.lang.Object run(java.lang.Object[] args) {
        // The args parameter is ignored. The activity, Bundle and JoinPoint come from the state
        // array captured at construction, in that order, and run returns null.
        Object[] state = this.state;
        WeikeInfoForTeacherActivity.onCreateAdvice((WeikeInfoForTeacherActivity) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}

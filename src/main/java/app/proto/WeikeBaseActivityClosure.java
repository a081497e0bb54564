/*
 * Runs the activity's onCreate body from an AspectJ around advice, passing the call's saved
 * arguments back to it.
 */
package app.proto;

import android.os.Bundle;

import com.quavivik.ralnotor.weike.WeikeBaseActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WeikeBaseActivityClosure extends AroundClosure {
    public WeikeBaseActivityClosure(Object[] args) { super(args); }
    /**
     * The state array must hold the activity, the saved bundle and the join point, in that order;
     * the casts fail otherwise. The body returns nothing, so null is returned.
     */
    public Object run(Object[] args) {
        Object[] state = this.state;
        WeikeBaseActivity.onCreateAroundBody((WeikeBaseActivity)state[0],(Bundle)state[1],(JoinPoint)state[2]);
        return null;
    }
}

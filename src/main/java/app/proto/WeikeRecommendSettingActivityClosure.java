/*
 * Closure through which an AspectJ around advice proceeds into
 * WeikeRecommendSettingActivity.onCreateBody using state captured at construction.
 */
package app.proto;

import android.os.Bundle;

import com.quavivik.ralnotor.weike.ui.WeikeRecommendSettingActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WeikeRecommendSettingActivityClosure extends AroundClosure {
    public WeikeRecommendSettingActivityClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // args is unused; state holds activity, Bundle and JoinPoint at indexes 0, 1 and 2.
        Object[] state = (Object[]) this.state;
        WeikeRecommendSettingActivity.onCreateBody((WeikeRecommendSettingActivity) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}

package app.proto;

import android.os.Bundle;

import com.quavivik.ralnotor.activity.SettingActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around-closure of SettingActivity.onCreate: state holds the activity, the saved Bundle
 * and the join point.
 */
public class AspectClosure extends AroundClosure {
    public AspectClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SettingActivity.onCreateBody((SettingActivity) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}

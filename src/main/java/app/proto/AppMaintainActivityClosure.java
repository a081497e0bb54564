package app.proto;

import android.os.Bundle;

import com.quavivik.ralnotor.module.main.ui.AppMaintainActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// AspectJ around-closure: state holds the activity, the saved Bundle and the join point
public class AppMaintainActivityClosure extends AroundClosure {


    public AppMaintainActivityClosure(Object[] _state) {
        super(_state);
    }

    @Override
    public Object run(Object[] _args) {
        Object[] state = this.state;
        // Casts rely on the weaver filling slots 0 to 2 in this order; _args is never read, and
        // null is returned since onCreate returns nothing.
        AppMaintainActivity.onCreateAdvice((AppMaintainActivity)state[0], (Bundle)state[1], (JoinPoint)state[2]);
        return null;
    }

}

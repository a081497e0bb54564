package app.proto;

import android.os.Bundle;

import com.quavivik.ralnotor.module.main.ui.IndexActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// AspectJ around-closure: state holds the activity, the saved Bundle and the join point
public class IndexActivityClosure extends AroundClosure {


    public IndexActivityClosure(Object[] _state) {
        super(_state);
    }

    @Override
    public Object run(Object[] _args) {
        Object[] state = this.state;
        // Runs the original onCreate logic from the stored state, not from _args, and always
        // returns null because onCreate is void.
        IndexActivity.onCreateAdvice((IndexActivity)state[0], (Bundle)state[1], (JoinPoint)state[2]);
        return null;
    }

}

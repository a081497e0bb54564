package app.proto;

import android.os.Bundle;

import com.quavivik.ralnotor.module.main.ui.AppEvaluationActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// AspectJ around-closure: state holds the activity, the saved Bundle and the join point
public class AppEvaluationActivityClosure extends AroundClosure {


    public AppEvaluationActivityClosure(Object[] _state) {
        super(_state);
    }

    @Override
    public Object run(Object[] _args) {
        Object[] state = this.state;
        // Index order is fixed: activity, then Bundle, then join point; a mismatch fails on the
        // cast. The Bundle slot may hold null on a first launch.
        AppEvaluationActivity.onCreateAdvice((AppEvaluationActivity)state[0], (Bundle)state[1], (JoinPoint)state[2]);
        return null;
    }

}

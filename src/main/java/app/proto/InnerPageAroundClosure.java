package app.proto;

import android.os.Bundle;

import com.quavivik.dsp.views.innerpage.DSPInnerPageActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-closure that runs the inner page activity's onCreate body.
 */
public class InnerPageAroundClosure extends AroundClosure {
    public InnerPageAroundClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // State order must be activity, bundle, join point; any other order throws
        // ClassCastException.
        DSPInnerPageActivity.onCreateBody((DSPInnerPageActivity) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}

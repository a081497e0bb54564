package app.proto;

import android.os.Bundle;

import com.quavivik.dsp.views.splash.DSPForegroundSplashActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-closure that runs the foreground splash activity's onCreate body.
 */
public class ForegroundSplashAroundClosure extends AroundClosure {
    public ForegroundSplashAroundClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // State order must be activity, bundle, join point; any other order throws
        // ClassCastException.
        DSPForegroundSplashActivity.onCreateBody((DSPForegroundSplashActivity) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}

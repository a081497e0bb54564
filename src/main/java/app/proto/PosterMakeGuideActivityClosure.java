/*
 * AroundClosure for PosterMakeGuideActivity. run ignores its args and calls the static
 * onCreateImpl with the captured state. That state must hold the activity, the Bundle and the
 * JoinPoint in that order, or the casts throw.
 */
package app.proto;

import android.os.Bundle;

import com.quavivik.ralnotor.module.poster.ui.PosterMakeGuideActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PosterMakeGuideActivityClosure extends AroundClosure {
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        PosterMakeGuideActivity.onCreateImpl((PosterMakeGuideActivity) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }

    public PosterMakeGuideActivityClosure(Object[] state) {
        super(state);
    }
}

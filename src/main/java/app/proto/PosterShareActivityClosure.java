/*
 * AroundClosure for PosterShareActivity. Unlike the static-call variants, run invokes onCreateBody
 * on the captured activity itself, passing the Bundle and the JoinPoint from state slots 1 and 2.
 */
package app.proto;

import android.os.Bundle;

import com.quavivik.ralnotor.module.poster.ui.PosterShareActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PosterShareActivityClosure extends AroundClosure {
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ((PosterShareActivity) state[0]).onCreateBody((Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }

    public PosterShareActivityClosure(Object[] state) {
        super(state);
    }
}

/*
 * AroundClosure that resumes PosterGroupChooseActivity's onCreate body. run ignores its args and
 * calls the static onCreateBody with the captured state, which must hold the activity, the Bundle
 * and the JoinPoint in that order, or the casts fail.
 */
package app.proto;

import android.os.Bundle;

import com.quavivik.ralnotor.module.poster.ui.PosterGroupChooseActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PosterGroupChooseActivityClosure extends AroundClosure {
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        PosterGroupChooseActivity.onCreateBody((PosterGroupChooseActivity) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }

    public PosterGroupChooseActivityClosure(Object[] state) {
        super(state);
    }
}

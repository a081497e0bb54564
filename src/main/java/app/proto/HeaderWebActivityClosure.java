/*
 * Carries an AspectJ around-advice's captured arguments and replays the activity's onCreate body
 * through performOnCreate.
 */
package app.proto;

import android.os.Bundle;

import com.quavivik.ralnotor.browser.activity.AbstractTransparentHeaderWebActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HeaderWebActivityClosure extends AroundClosure {
    public HeaderWebActivityClosure(Object[] args) {
        super(args);
    }

    @Override // org.aspectj.runtime.internal.AroundClosure
    public Object run(Object[] state) {
        Object[] obj = this.state;
        // Ignores run's argument; the constructor array must hold the activity, the Bundle and the
        // JoinPoint in that order.
        AbstractTransparentHeaderWebActivity.performOnCreate((AbstractTransparentHeaderWebActivity) obj[0], (Bundle) obj[1], (JoinPoint) obj[2]);
        return null;
    }
}

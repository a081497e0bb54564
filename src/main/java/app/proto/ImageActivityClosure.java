/*
 * AspectJ around-closure whose run forwards its captured state to
 * OCSPlayerImageActivity.onCreateAround. Slot 0 holds the activity, slot 1 the Bundle and slot 2
 * the join point; the run arguments are ignored and it returns null.
 */
package app.proto;

import android.os.Bundle;

import com.quavivik.ocs.playv5.OCSPlayerImageActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ImageActivityClosure extends AroundClosure {
    public ImageActivityClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        OCSPlayerImageActivity.onCreateAround((OCSPlayerImageActivity) state[0], (Bundle) state[1],
                (JoinPoint) state[2]);
        return null;
    }
}

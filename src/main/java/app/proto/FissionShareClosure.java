/*
 * AspectJ around closure for FissionShareActivity.onCreate: run ignores its args, unpacks the
 * activity, Bundle and JoinPoint from state indices 0 to 2, calls onCreate_aroundBody0, and
 * returns null.
 */
package app.proto;

import android.os.Bundle;

import com.quavivik.ralnotor.module.tgroup.fission.ui.FissionShareActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FissionShareClosure extends AroundClosure {
    public FissionShareClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = (Object[]) getState();
        FissionShareActivity.onCreate_aroundBody0((FissionShareActivity) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}

/*
 * AspectJ around-closure whose run ignores its arguments and passes its stored state (an
 * ElePicView$5 target, a string and a join point) to ElePicView$5.aroundBody, returning that
 * result.
 */
package app.proto;

import com.quavivik.ocs.playv5.ui.ele.ElePicView$5;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ElePicClickClosure extends AroundClosure
{
    public ElePicClickClosure(Object[] state)
    {
        super(state);
    }

    @Override
    public Object run(Object[] args)
    {
        Object[] state = this.state;
        return ElePicView$5.aroundBody((ElePicView$5) state[0], (String) state[1], (JoinPoint) state[2]);
    }
}

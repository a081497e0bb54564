/*
 * AspectJ around-closure whose run ignores its argument and calls ImageUtils.newUrl with the URL
 * string at index 0 and the JoinPoint at index 1 of the constructor's state array.
 */
package app.proto;

import java.net.MalformedURLException;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AroundUrlClosure extends AroundClosure {
    public AroundUrlClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) throws MalformedURLException {
        Object[] state2 = this.state;
        return ImageUtils.newUrl((String) state2[0], (JoinPoint) state2[1]);
    }
}

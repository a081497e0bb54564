/*
 * AspectJ around-closure that ignores the array passed to run and uses the state array given to
 * its constructor instead: a CacheKeyUrl at index 0, a URL string at 1 and a JoinPoint at 2,
 * handed to ImageUtils.CacheKeyUrl.newUrl.
 */
package app.proto;

import java.net.MalformedURLException;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AroundHostClosure extends AroundClosure {
    public AroundHostClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) throws MalformedURLException {
        Object[] state2 = this.state;
        return ImageUtils.CacheKeyUrl.newUrl((ImageUtils.CacheKeyUrl) state2[0], (String) state2[1], (JoinPoint) state2[2]);
    }
}

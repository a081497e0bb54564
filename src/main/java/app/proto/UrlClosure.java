/*
 * Unpacks its captured state, a String then a JoinPoint, and returns OcsHostManager.constructUrl's
 * result for them; run ignores its own arguments.
 */
package app.proto;

import java.net.MalformedURLException;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class UrlClosure extends AroundClosure {

    public UrlClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws MalformedURLException {
        Object[] state = this.state;
        return OcsHostManager.constructUrl((String) state[0], (JoinPoint) state[1]);
    }
}

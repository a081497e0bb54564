/*
 * AspectJ around-closure whose run unpacks its state as the reporter, the URL spec and the join
 * point, in that order, and returns the URL built by HostAddressReporter.createUrl.
 */
package app.proto;

import java.net.MalformedURLException;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ closure for the URL construction in HostAddressReporter
 */
public class HostUrlClosure extends AroundClosure {
    public HostUrlClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws MalformedURLException {
        Object[] state = this.state;
        return HostAddressReporter.createUrl((HostAddressReporter) state[0], (String) state[1], (JoinPoint) state[2]);
    }
}

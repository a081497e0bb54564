/*
 * Unpacks its captured state, which holds a HostSwitchReporter, a String and a JoinPoint in that
 * order. It returns HostSwitchReporter.constructUrl's result for them and ignores the run
 * arguments.
 */
package app.proto;

import java.net.MalformedURLException;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HostReportClosure extends AroundClosure {
    public HostReportClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws MalformedURLException {
        Object[] state = this.state;
        return HostSwitchReporter.constructUrl((HostSwitchReporter) state[0], (String) state[1], (JoinPoint) state[2]);
    }
}

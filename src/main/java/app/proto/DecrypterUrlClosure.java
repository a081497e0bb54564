/*
 * AspectJ around-closure that carries the state of a URL-construction join point in
 * OCSStatusReportTask. When the advice proceeds, it passes that state to
 * OCSStatusReportTask.newUrl_aroundBody0 and returns the result.
 */
package app.proto;

import com.quavivik.ocs.decrypt.OCSStatusReportTask;

import java.net.MalformedURLException;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ closure for the URL construction in OCSDecrypter
 */
public class DecrypterUrlClosure extends AroundClosure {
    public DecrypterUrlClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws MalformedURLException {
        Object[] state = this.state;
        // The state array order is fixed: the task, then the spec string, then the join point.
        return OCSStatusReportTask.newUrl_aroundBody0((OCSStatusReportTask) state[0], (String) state[1], (JoinPoint) state[2]);
    }
}

package app.proto;

import java.net.MalformedURLException;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around closure that builds a URL through OCSDownloadManager2.createUrl; state holds the owner,
 * the spec and the join point.
 */
public class HostIdClosure extends AroundClosure {

    /**
     * Constructor
     *
     * @param state The OCSDownloadManager2 instance, the url spec and the join point.
     */
    public HostIdClosure(Object[] state) {
        super(state);
    }

    /**
     * Creates an URL with the given url address.
     */
    @Override
    public Object run(Object[] _state) throws MalformedURLException {
        // The state array passed in is ignored; values come from the array given at construction.
        return OCSDownloadManager2.createUrl((OCSDownloadManager2) this.state[0], (String) this.state[1], (JoinPoint) this.state[2]);
    }
}

package app.proto;

import java.net.MalformedURLException;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around closure that builds a query URL through OCSDownloadManager2.createQueryUrl from its
 * stored state.
 */
public class QueryUrlClosure extends AroundClosure {

    /**
     * Constructor
     *
     * @param state The OCSDownloadManager2 instance, the url spec and the join point.
     */
    public QueryUrlClosure(Object[] state) {
        super(state);
    }

    /**
     * Creates the URL through OCSDownloadManager2.
     */
    @Override
    public Object run(Object[] _state) throws MalformedURLException {
        // The owner element must be an OCSDownloadManager2, or this cast throws.
        return OCSDownloadManager2.createQueryUrl((OCSDownloadManager2) this.state[0], (String) this.state[1], (JoinPoint) this.state[2]);
    }

}

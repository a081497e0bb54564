package app.proto;

import java.net.MalformedURLException;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around closure that builds a URL through OCSDownloadManager.createUrl from the stored state
 * array.
 */
public class ManagerUrlClosure extends AroundClosure {

   /**
    * Constructor
    *
    * @param state The OCSDownloadManager instance, the url spec and the join point.
    */
   public ManagerUrlClosure(Object[] state) {
      super(state);
   }

   /**
    * Creates an URL with the given url address.
    */
   @Override
   public Object run(Object[] _state) throws MalformedURLException {
      // The state must hold an OCSDownloadManager first, or this cast throws.
      return OCSDownloadManager.createUrl((OCSDownloadManager) this.state[0], (String) this.state[1], (JoinPoint) this.state[2]);
   }
}

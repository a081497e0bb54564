package app.proto;

import java.net.MalformedURLException;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around closure that builds a slice URL through OCSDownloadManager.createSliceUrl from the stored
 * state.
 */
public class ManagerSliceUrlClosure extends AroundClosure {

   /**
    * Constructor
    *
    * @param state The OCSDownloadManager instance, the url spec and the join point.
    */
   public ManagerSliceUrlClosure(Object[] state) {
      super(state);
   }

   /**
    * Creates an URL with the given url address.
    */
   @Override
   public Object run(Object[] _state) throws MalformedURLException {
      // Same element order as the other closures: owner, spec, join point.
      return OCSDownloadManager.createSliceUrl((OCSDownloadManager) this.state[0], (String) this.state[1], (JoinPoint) this.state[2]);
   }
}

package app.proto;

import java.net.MalformedURLException;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around closure that builds the URL for HostProbeTask from its stored owner, spec and join point.
 */
public class HostLookupClosure extends AroundClosure {

   /**
    * Constructor
    *
    * @param state The HostProbeTask instance, the url spec and the join point.
    */
   public HostLookupClosure(Object[] state) {
      super(state);
   }

   /**
    * Creates an URL with the given url address.
    */
   @Override
   public Object run(Object[] _state) throws MalformedURLException {
      // Element order must be owner, spec, join point, matching the array built in
      // HostProbeTask.run.
      return HostProbeTask.createUrl((HostProbeTask) this.state[0], (String) this.state[1], (JoinPoint) this.state[2]);
   }
}

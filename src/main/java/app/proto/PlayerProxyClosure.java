/*
 * AspectJ around closure. run ignores its arguments and calls invokeAroundBody with the three
 * stored state entries, in order.
 */
package app.proto;

import com.quavivik.ocs.playv5.media.OCSPlayerProxy$3;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PlayerProxyClosure extends AroundClosure {
  public PlayerProxyClosure(Object[] closureState) {
    super(closureState);
  }
  
  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    return OCSPlayerProxy$3.invokeAroundBody((OCSPlayerProxy$3) state[0], (String) state[1], (JoinPoint) state[2]);
  }
}

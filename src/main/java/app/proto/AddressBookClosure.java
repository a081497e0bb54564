/*
 * AspectJ around closure: run ignores its argument, passes the activity, Bundle and JoinPoint held
 * in state to AddressBookActivity.aroundBody, and returns null.
 */
package app.proto;

import android.os.Bundle;

import com.quavivik.ralnotor.activity.AddressBookActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AddressBookClosure extends AroundClosure {

  public AddressBookClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    AddressBookActivity.aroundBody((AddressBookActivity) state[0], (Bundle) state[1], (JoinPoint) state[2]);
    return null;
  }
}

/*
 * Method filter that accepts only interface default methods, using Method.isDefault.
 */
package app.proto;

import java.lang.reflect.Method;

public class DefaultMethodFilter extends MethodFilter{
	public DefaultMethodFilter() throws SecurityException,
	InstantiationException {
	}

	@Override
	public boolean accept(Method m) {
		return m.isDefault();
	}
}

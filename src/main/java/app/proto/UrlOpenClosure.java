/*
 * Around-advice closure whose run ignores its arguments and builds the URL from state captured at
 * creation: task, spec, join point.
 */
package app.proto;

import java.net.MalformedURLException;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class UrlOpenClosure extends AroundClosure {
	public UrlOpenClosure(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] args) throws MalformedURLException {
		Object[] state = this.state;
		return CdnTestTask.createUrl((CdnTestTask) state[0], (String) state[1], (JoinPoint) state[2]);
	}
}

/*
 * AspectJ around-closure that, when the advice proceeds, calls IntroActivityV3.onCreateAdvice with
 * the activity, Bundle and JoinPoint from its state.
 */
package app.proto;

import android.os.Bundle;

import com.quavivik.ralnotor.module.introandinterestgudie.ui.IntroActivityV3;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class IntroActivityClosure extends AroundClosure{
	public IntroActivityClosure(Object[] state) {
		super(state);
	}
	
	@Override
	public Object run(Object[] args) {
		// State must hold those three objects at indexes 0 to 2; args are ignored and null is
		// returned.
		Object[] procState = (Object[]) this.state;
		IntroActivityV3.onCreateAdvice((IntroActivityV3) procState[0], (Bundle)procState[1], (JoinPoint)procState[2]);
		return null;
	}
}
